package hec.cwmsVue.plugins.ratings;

import hec.io.Identifier;

import java.util.TreeSet;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * A class to store a comboBox model for the rating pathnames. The specified identifiers are wrapped as
 * RatingItem objects. The RatingItem class knows how to display its identifier. The list of items is
 * placed into a treeset with an attached comparator, and then the data are placed into an array. This array is looked
 * at by the combo box to know which items are to be in the combo box.
 * 
 */
class RatingComboBoxModel implements ComboBoxModel {

    /** this is the treeset that holds the sorted combo items. */
    TreeSet<RatingItem> items;

    /** this is the array that holds the combo items */
    RatingItem[] itemArray;

    /** place to hold the selected item if the user clicks an item. */
    RatingItem selected;

    /** place to hold the parent panel */
    final RatingPanel panel;

    /**
     * instantiates a new instance of RatingComboBoxModel
     * 
     * @param panel
     *            the parent panel
     * @param ids
     *            the list of identifiers that define the pathnames, one identifier per pathname
     */
    RatingComboBoxModel(RatingPanel panel, Identifier[] ids) {
        this.panel = panel;

        // wrap each identifier in a rating item and place the items into a
        // treeset, which sorts them by identifier name. This frees us
        // from having to pre-sort them

        items = new TreeSet<RatingItem>(new IdentifierComparator(this, panel));

        // Items whose names compare equal are duplicates to the TreeSet, so only the first is
        // kept. The size may then be smaller than ids.length.
        for (int i = 0; i < ids.length; ++i) {
            items.add(new RatingItem(panel, ids[i]));
        }

        // once the items are sorted, transfer all the rating items into a raw
        // array, which the following methods will refer to.
        itemArray = new RatingItem[items.size()];
        // toArray fills the presized array in the set's sorted order, so each index matches its
        // sorted position.
        itemArray = items.toArray(itemArray);
    }

    /**
     * Returns length of the combo box by directly querying the tree set size. If the tree set is null, we have not
     * loaded any data.
     * 
     * @return the number of items in the pull down list
     */
    public int getSize() {
        // The constructor always sets items, so after construction this returns the set size.
        if (items == null)
            return 0;
        return items.size();
    }

    /**
     * Gets the item at the passed index. The constructor caches the items in the itemArray, which
     * we use here as the source for the selectable items.
     * 
     * @param index
     *            the zero-based ordinal of the item that is requested.
     * @return the object requested by the index.
     */
    public Object getElementAt(int index) {
        // Reads the sorted array, not the set; the two must hold the same items. An index outside
        // 0..size-1 throws ArrayIndexOutOfBoundsException.
        return itemArray[index];
    }

    /**
     * empty placeholder; not used, but needed to keep the compiler from complaining that we can't instantiate the
     * interface.
     * 
     * @param ldl
     *            the list data listener
     */
    public void addListDataListener(ListDataListener ldl) {
    }

    /**
     * empty placeholder; not used, but needed to keep the compiler from complaining that we can't instantiate the
     * interface.
     * 
     * @param ldl
     *            the list data listener
     */
    public void removeListDataListener(ListDataListener ldl) {
    }

    /**
     * sets the specified item as being selected.
     * 
     * @param obj
     *            the selected object
     */
    public void setSelectedItem(Object obj) {
        // Anything but a RatingItem or null throws ClassCastException. No listeners are kept, so
        // no change event is sent.
        selected = (RatingItem) obj;
    }

    /**
     * gets the selected item
     * 
     * @return the selected item out of the combo box (i.e., the pathname)
     */
    public Object getSelectedItem() {
        // Null until setSelectedItem is called, because the constructor picks no default item.
        return selected;
    }
}
