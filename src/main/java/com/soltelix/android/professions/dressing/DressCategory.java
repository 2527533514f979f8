package com.soltelix.android.professions.dressing;

import java.util.List;

/**
 * Named group of one kind of dress; the factory fills items with one Dress per outfit.
 */
public class DressCategory {

    private String name;
    private List items;
    
    
	public void setName(String name) {
		this.name = name;
	}
	public List getItems() {
		return items;
	}
	public void setItems(List items) {
		this.items = items;
	}
    
}
