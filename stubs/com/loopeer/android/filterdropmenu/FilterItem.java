// Stand-in for the maker's library com.loopeer.android.filterdropmenu: one choice of a filter menu, a shown name and the value it stands for.
package com.loopeer.android.filterdropmenu;

public class FilterItem {

    public String name;
    public String value;

    public FilterItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FilterItem)) return false;
        String other = ((FilterItem) o).value;
        return value == null ? other == null : value.equals(other);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
