/*
 * Gson model of one custom issue's reply: id, name and summary.
 */
package com.dorvavo.magclonerreader.datamodel.custombuild;

public class CustomIssue
{
	public int Id;
	public String Name;
	public String Summary;
}
