/*
 * Holds a resumption token's expiration date, complete list size and cursor as plain strings,
 * filled by setters after no-argument construction and returned as stored by getters, with no
 * parsing or validation.
 */
package org.cytato.common.repository;

public class ResumptionToken {
	
	/**
	 * Each field stays null until its setter is called, so getters may return null.
	 */
	private String expirationDate;
	private String completeListSize;
	private String cursor;

	public ResumptionToken(){
		
	}

	
	public void setExpirationDate(String expirationDate){
		this.expirationDate = expirationDate;
	}
	public void setCompleteListSize(String completeListSize){
		this.completeListSize = completeListSize;
	}
	
	
	public void setCursor(String cursor){
		this.cursor = cursor;
	}
	
	
	public String getExpirationDate(){
		return this.expirationDate;
	}
	public String getCompleteListSize(){
		return this.completeListSize;
	}
	
	
	public String getCursor(){
		return this.cursor;
	}
	
	
}
