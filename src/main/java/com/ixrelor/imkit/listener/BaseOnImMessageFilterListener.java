/*
 * Narrows each incoming session list to the kinds a subclass asks for, then hands it on. onSession
 * copies the list and drops items whose kind (group, room, or otherwise person) is missing from
 * getFilters(). It then calls onSessionFilter with what remains; the per-message callbacks do
 * nothing here.
 */
package com.ixrelor.imkit.listener;

import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * @ClassName: BaseOnImMessageFilterListener
 * @Description: 接收到消息的接口
 *
 */
public abstract  class  BaseOnImMessageFilterListener implements  OnIMMessageListener{

	public class  Filter {

		public static final int PERSON=101;
		public static final int GROUP=102;
		public static final int ROOM=103;
	}
	
	/**
	 * 
	 * @ClassName: IFilter
	 * @Description: 过滤        默认情况三种类型都接收，若设置了此项，则在设置的结构中进行过滤
	 * @see Filter
	 *
	 */
	public @interface IFilter{	}
	
	@Override
	public void onMessage(MessageItem msg) {
		
	}

	@Override
	public void onMessageCallBack(MessageItem msg, int pos) {
		
	}

	@Override
	public void onSession(List<SessionItem> list) {
		int length = getFilters() == null ? 0 : getFilters().length;
		List<SessionItem> acceptList = new ArrayList<>();
		acceptList.addAll(list);
		// A null or empty filter array skips the loop, so every session passes; getFilters()
		// returning {102} keeps only group sessions.
		if (getFilters() !=null && length >0) {
			List<Integer> filters = Arrays.asList(getFilters());
			
			Iterator<SessionItem> itr = acceptList.iterator();
			while (itr.hasNext()) {
				SessionItem item = itr.next() ;
				// Group is tested before room, so an item reporting both is judged by GROUP alone;
				// anything neither group nor room counts as a person.
				if(item.isGroup()){
					if(!filters.contains(Filter.GROUP)){
						itr.remove();
					}
					continue;
				}
				if(item.isRoom()){
					if(!filters.contains(Filter.ROOM)){
						itr.remove();
					}
					continue;
				}
				if(!filters.contains(Filter.PERSON)){
					itr.remove();
				}
			}
			
		}
		onSessionFilter(acceptList);
	}
	@IFilter
	public abstract Integer[] getFilters();
	
	
	/**
	 * 
	 * @Title: onSessionFilter
	 * @param:       @param sessionList
	 * @return:      void
	 * @see  #onSession
	 */
	
	public abstract void onSessionFilter(List<SessionItem> sessionList);

}
