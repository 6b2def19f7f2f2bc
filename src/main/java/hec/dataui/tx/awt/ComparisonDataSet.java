package hec.dataui.tx.awt;

import hec.data.meta.Catalog;
import hec.data.tx.ComparisonDataSource;
import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxException;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.dataui.tx.DataSetTxSource;
import hec.dataui.tx.ValidateThreadFactory;
import hec.db.DataAccessFactory;
import hec.db.DbConnection;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.db.TimeSeriesDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data source of a time series with its raw series and comparison series.
 */
public class ComparisonDataSet extends DataSetTxSource
	implements ComparisonDataSource {

	/**
	* Debug flag
	*/
	public static final boolean DEBUG=false;
	/**
	* Used for easy help of finding "revised" descriptions
	*/
	public static final String REV="-rev";
	/**
	* Used for easy building of "raw" descriptions
	*/
	public static final String RAW="-raw";
	
	/**
	 * Null when the value's version does not end in "-rev".
	 */
	DataSetTxTemplate rawTemplate = null;
	/**
	 * Stays null until the first addComparison, so getNumberOfComparisons reports -1 rather than 0
	 * before then.
	 */
	ArrayList<DataSetTxTemplate> comparisonTemplates = null;
	// creates the threads that validate and store revised data
	ValidateThreadFactory validateThreadFactory = null;	
	
	public  boolean validationResult;
	
	/**
	* Constructor that takes in the template of the values to
	* be edited, and a DataAccessFactory.
	*/
	public ComparisonDataSet(DataSetTxTemplate dataTemplate,
														DataAccessFactory dataAccessFactory,
														ValidateThreadFactory std){
		super(dataTemplate, dataAccessFactory);
		this.validateThreadFactory = std;
		rawTemplate = makeRawTemplate(_valueTemplate);
	}
	
	public void setValidateThreadFactory( ValidateThreadFactory tf) {
		this.validateThreadFactory = tf;
	}
	

	/**
	 * Replaces a trailing "-rev" in the version, in any case, with "-raw"; for example "Obs-REV"
	 * becomes "Obs-raw". Returns null when the version has no trailing "-rev" or the template
	 * cannot be built.
	 */
	private DataSetTxTemplate makeRawTemplate(DataSetTxTemplate dsTxTemp){
		DataSetTxTemplate n = null;
		//only work on descStr ending in "-rev", the goal is to put out a "-raw" at the tail end.
		String descStr = dsTxTemp.getDescriptionTx().getVersion().toString();
		int pos = descStr.toLowerCase().lastIndexOf(REV);
			if (pos == -1){
				return n;
			} else if (pos != (descStr.length() - REV.length())){
				return n;
			}
		//-rev Found
		//make new description string...
		StringBuffer buf = new StringBuffer(descStr.length());
		//keep the first part but take off the rev extension
			buf.append( descStr.substring(0, (descStr.length() -REV.length())));
		//and add RAW.
			buf.append(RAW);
			DescriptionTx  dX = new DescriptionTx(dsTxTemp.getDescriptionTx());
		dX.getVersion().setVersion(buf.toString());
		try{
			n = new DataSetTxTemplate(dX);
		}catch(DataSetTxException ex){
			n = null;
		}
		return n;
	}
	
	public void addComparison(DataSetTxTemplate dsTxTemp){
		if (comparisonTemplates == null){
			comparisonTemplates = new ArrayList<DataSetTxTemplate>();
		}
		comparisonTemplates.add(dsTxTemp);
	}
	
	public boolean hasRaw(){
			if (rawTemplate != null){
				return true;
		}
		return false;
	}

	public boolean hasComparisonList(){
		if ((comparisonTemplates == null) || (comparisonTemplates.size() < 1)){
			return false;
		}
		return true;
	}
	
	public int getNumberOfComparisons(){
		if (comparisonTemplates == null){
			return -1;
		}
		return comparisonTemplates.size();
	}
	
	public List<DataSetTxTemplate> getComparisonList(){
		if (comparisonTemplates == null){
			return null;
		}	
		// Callers get a read-only view; additions go through addComparison.
		return Collections.unmodifiableList(comparisonTemplates);
	}
	
	public DbConnection getDbConnection(){
		return _dataAccessFactory.getDbConnection();
	}
	
	public String getTransactionName(){
		return _transactionName;
	}
	
	/**
	* Returns the start time for the data
	*/
	@Override
	public long getStartTime(){
		return _startTime;
	}

	/**
	* Returns the end time for the data
	*/
	@Override
	public long getEndTime(){
		return _endTime;
	}

	/**
	 * Initializes the superclass (for the primary value) first, then sets the time window
	 * and office id of the raw and comparison templates from the time series catalog.
	 * The catalog is cleared afterwards.
	 */
	@Override
	protected boolean init(){
		try {
			boolean rVal = super.init();
			if (!rVal){
				return rVal;
			}
			if (rawTemplate != null){
				DescriptionTx dx = rawTemplate.getDescriptionTx();
				Catalog catalog = super.getTimeSeriesCatalog(dx);
				rawTemplate.setStartTime(_startTime);
				rawTemplate.setEndTime(_endTime);
				String id = getOfficeId(catalog, dx);
				rawTemplate.setOfficeId(id);
			}
			if (comparisonTemplates != null){
				String id  = null;
				for (int i = 0; i < comparisonTemplates.size(); ++i){
					DataSetTxTemplate t = comparisonTemplates.get(i);
					t.setStartTime(_startTime);
					t.setEndTime(_endTime);
					DescriptionTx dx = t.getDescriptionTx();
					Catalog catalog = super.getTimeSeriesCatalog(dx);
					id = getOfficeId(catalog, dx);
					t.setOfficeId(id);
				}
			}
			// Cleared only on success, so a failed init is retried by the next raw or comparison
			// retrieval.
			_needToInit = false;
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}finally{
			clearTimeSeriesCatalog();
		}
		return true;
	}

	@Override
	public boolean storeRevisedDataSetTx( DataSetTx dataTx ) {
		// the validation thread stores the data, then calls back storeRevisedDataSetTxToSuper()
	    Thread t = 	validateThreadFactory.validationStoreThread( this, dataTx); 
	   // When the factory gives no thread, nothing is stored and false is returned.
	   if ( null != t ) {
	   	
			// In blocking mode the thread body runs on the calling thread. validationResult is
			// reset to false first, so the result stays false unless the thread sets it. Otherwise
			// the thread is started and true is returned before the store finishes.
			if (_blocking){
				validationResult = false;
				t.run();
				return validationResult;
			} else {
				t.start();
				return true;
			}
	      
		} else return false;
	}
/**
 * Stores through the superclass; used by the validation store thread,
 * so that it does not loop back into storeRevisedDataSetTx().
 */
	 public boolean storeRevisedDataSetTxToSuper( DataSetTx arg0) {
		 return super.storeRevisedDataSetTx(arg0);
	 }
	 
	/**
	 * Return the values. If they exist, trim off the "tail" of the series.
	 */
	@Override
	public DataSetTx retrieveValueTx(){
		
		DataSetTx dx = super.retrieveValueTx();
		if (dx != null){
			dx.trimTail();
		}
		return dx;
	}
	
	/**
	* Returns the raw values
	*/
	@Override
	public Serializable retrieveRawData(){
		
		return retrieveRawTx();
	}

/**
 * Return just the raw values, trimmed and with an empty quality array.
 * Returns null if there is no raw series or it cannot be retrieved.
 */
	public DataSetTx retrieveRawTx(){
		
		try{
			if (!hasRaw()){
				return null;
			}
			
			try{
				if (_needToInit && !init()) {
					return null;
				}
			}catch(Throwable t){
				throw t;
			}	
					
					// A connection or I/O failure gives null rather than an exception.
					TimeSeriesDao dao = null;
					try{
						dao = _dataAccessFactory.getTimeSeriesDao();
					}catch( DbConnectionException dbEx){
						return null;
					}
					DataSetTx dx = null;
					try{
						dx = dao.retrieveDataSetTx( rawTemplate);
					}catch( DbIoException dbEx){
						return null;
					}
			
					if (dx != null){
							dx.trimTail();
							dx.addEmptyQualityTx();
					}
		return dx;
		}catch(Throwable tx){
			throw tx;
		}
	}

	/**
	* Returns the list of comparison data; comparisons that cannot be retrieved are left out.
	*/
	@Override
	public List<DataSetTx> retrieveComparisonList(){
		
		try{
			if (!hasComparisonList()){
				// Returns null, not an empty list, when there are no comparisons.
				return null;
			}
		
			try{
				if (_needToInit && !init()) {
					return null;
				}
			}catch(Throwable t){
				throw t;
			}	
		
					// A connection failure discards the whole list and returns null. An I/O
					// failure drops only that comparison.
					ArrayList<DataSetTx> ar = new ArrayList<DataSetTx>(comparisonTemplates.size());
					for (int i=0; i<comparisonTemplates.size(); i++){
					DataSetTxTemplate t = comparisonTemplates.get(i);
					TimeSeriesDao dao = null;
					try{
						dao = _dataAccessFactory.getTimeSeriesDao();
					}catch( DbConnectionException dbEx){
						return null;
					}
						DataSetTx dx = null;
						try{
							dx = dao.retrieveDataSetTx( t);
						}catch( DbIoException dbEx){
							//a missing comparison is allowed
							dx = null;
						}
						if ( dx != null){
							dx.trimTail();
							dx.addEmptyQualityTx();
							ar.add(dx);
						}
					}
			return ar;
		}catch(Throwable tx){
			throw tx;
		}
}


	
	/**
	 * Lists the descriptions of the value, raw and comparison series.
	 */
	@Override
	public String tabulate(){
		final StringBuffer buffer = new StringBuffer();
		buffer.append("Value:  ");
		buffer.append(_valueTemplate.getDescriptionTx().toString());
		buffer.append("\n");
		if (this.hasRaw()){
			buffer.append("Raw:    ");
			buffer.append(rawTemplate.getDescriptionTx().toString());
			buffer.append("\n");
		}
		if (comparisonTemplates != null){
			buffer.append("Comparisons: ");
			buffer.append("\n");
			for (int i = 0; i < comparisonTemplates.size(); ++i){
				DataSetTxTemplate t = comparisonTemplates.get(i);
				buffer.append("        ");
				buffer.append(t.getDescriptionTx().toString());
				buffer.append("\n");
			}
		}
		return buffer.toString();
	}

	/**
	 * Lists the description of the primary value and of the comparisons.
	 */
	@Override
	public String toString(){
		// Unlike tabulate, this leaves out the raw series.
		final StringBuffer buffer = new StringBuffer();
		buffer.append("PRIMARY");
		buffer.append("=");
		buffer.append(_valueTemplate.getDescriptionTx().toString());
		buffer.append("\n");
		if (comparisonTemplates != null){
			for (int i = 0; i < comparisonTemplates.size(); ++i){
				DataSetTxTemplate t = comparisonTemplates.get(i);
				buffer.append("        ");
				buffer.append(t.getDescriptionTx().toString());
				buffer.append("\n");
			}
		}
		return buffer.toString();
	}
}
