/*
 * Holds one bookmark row: a row id, a title and a page number, as read from or written to the
 * bookmark table. The two-argument constructor leaves id at 0, for rows not yet inserted.
 */
package com.valleza.benbaz;

public class BookMarkDB
{
	private int id;
	private String title;
	private int page_num;


	public BookMarkDB(int _id, String _title, int _page_num)
	{
		this.id = _id;
		this.title = _title;
		this.page_num = _page_num;	
	}

	public BookMarkDB(String _title, int _page_num)
	{
		this.title = _title;
		this.page_num = _page_num;	
	}	

	public void setId(int _id)
	{
		this.id = _id;
	}

	public void setTitle(String _title)
	{
		this.title = _title;
	}

	public void setPageNum(int _page_num)
	{
		this.page_num = _page_num;
	}	
	
	public int getId()
    {
    	return this.id;
    }

    public int getPageNum()
    {
    	return this.page_num;
    }

    public String getTitle()
    {
    	return this.title;
    }
}
