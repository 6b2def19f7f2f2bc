package hec.cwmsVue;

import hec.dssgui.HecDssVue;
import hec.dssgui.ListSelection;

import rma.util.PlugInLoader;

public class CwmsVueApp extends HecDssVue
{
  /**
   * Start method
   * @param args the arguments passed from the command line
   */
  public static void main(String args[]) {
    new CwmsVueApp( args );
  }

  /**
   * Constructor
   * @param args the arguments passed from the command line
   */
  public CwmsVueApp( String args[] ) {
    super( args );
  }

  /**
   * Generic setup of the CWMS vue user interface
   * @param args
   */
  protected void setupDssVue( String args[] ) {
    // Set before super.setupDssVue so that the shared setup sees this program name.
    _programName = "CWMS-Vue";
    super.setupDssVue( args );
  }
  
  /**
   * Method to create a CwmsListSelection object.
   * @param name
   * @param selectionMode 
   * @param startFromPrevious
   * @param startWithInternalOnly 
   * @return created ListSelection object
   */
  protected ListSelection createListSelection(String name, 
                                              int selectionMode,
                                              boolean startFromPrevious,
                                              boolean startWithInternalOnly) {
    // The last argument is always true here.
    ListSelection listSelection = new CwmsListSelection(name, selectionMode, startFromPrevious, true);
    loadPlugInsInto(listSelection);
    return listSelection;
  }
  
  /**
  * Method to load plug-ins into the list selection
  */
 private void loadPlugInsInto(ListSelection listSelection) {
   // Loads the plug-ins registered as HecDssVuePlugin, handing each one the list selection.
   PlugInLoader.loadPlugIns("HecDssVuePlugin",new Object[]{listSelection});
 }
}
