package framework;

/**
 * ExpandableListView구성하는 Data인터페이스
 */
public interface TRExpandableListData {

	/** ExpandableListView의부모아이템을 반환한다. */
	public TRListItem getGroupItem();
	/** ExpandableListView의부모아이템의포지션위치를반환한다. */
	public int getGroupPosition();

	/** ExpandableListView의자식아이템의카운트를반환한다. */
	public int getRowItemCount();
	/** 
	* 지정한 위치에해당하는ExpandableListView의자식아이템을 반환한다.
	* <br><br>
	* <b> 파라메터 </b>
	* <ul>
	* <li> postion </li> ExpandableListView의자식아이템의위치
	* </ul>
	*/
	public TRListItem getRowItem(int postion);	
	
	/** 
	 * 지정한위치에해당하는ExpandableListView의자식아이템의ID 얻는다.
	 * <br><br>
	 * <b> 파라메터 </b>
	 * <ul>
	 * <li> postion </li> ExpandableListView의자식아이템의위치
	 * </ul>
	 */
	public long getRowItemId(int postion);
}
