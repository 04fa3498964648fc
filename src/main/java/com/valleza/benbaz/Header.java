/*
 * Holds one row of the headers table: the row id, page number, heading text and nesting level. The
 * helpers treat level 1 as sections and level 2 as the headings within them.
 */
package com.valleza.benbaz;

public class Header
{
	private int id;
	private int page_num;
	private String header;
	private int level;

	public Header(int _id, int _page_num,String _header,int _level)
	{
		this.id = _id;
		this.page_num = _page_num;
		this.header = _header;	
		this.level = _level;
	}

	public int getId()
    {
    	return this.id;
    }

    public int getPageNum()
    {
    	return this.page_num;
    }

    public String getHeader()
    {
    	return this.header;
    }

    public int getLevel()
    {
    	return this.level;
    }
}
