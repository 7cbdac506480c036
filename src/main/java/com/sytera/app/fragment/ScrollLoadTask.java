/*
 * Runnable that asks for the next trade page when the list is non-empty, fewer rows are loaded
 * than the reported total, and the whole list fits on screen.
 */
package com.sytera.app.fragment;

class ScrollLoadTask implements Runnable {
	final AvaiableMoneyFragment fragment;
	ScrollLoadTask(AvaiableMoneyFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		int last = fragment.listView.getLastVisiblePosition();
		boolean scrollable = fragment.tradeListInfo.getTotal()>fragment.listView.getCount();
		// Example: with a total of 25 and 10 loaded rows all visible, the first row at position 0
		// whose top sits at or below the top padding triggers getData(true).
		if(fragment.listView.getCount()!=0&&scrollable&&last>=fragment.listView.getCount()-1&&fragment.listView.getFirstVisiblePosition()==0&&fragment.listView.getChildAt(0).getTop()>=fragment.listView.getPaddingTop()){
			fragment.getData(true);
		}
	}
}
