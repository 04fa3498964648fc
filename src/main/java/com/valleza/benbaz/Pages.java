/*
 * Holds one row of the pages table: id, page number and body, set once in the constructor and only
 * read afterwards.
 */
package com.valleza.benbaz;

public class Pages {

	//private variables
		private int id;
		private int page_num;
		private String body;

		
		public Pages(int _id, int _page_num, String _body){
		    this.id = _id;
		    this.page_num = _page_num;
		    this.body = _body;
		}
		
		public int getId() {
			return id;
		}

		public int getPage_num() {
			return page_num;
		}


		public String getBody() {
			return body;
		}
		

}
