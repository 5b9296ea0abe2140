/*
 * Holds one Period table row: clock-in and clock-out parts, total hours, rate, pay and comment,
 * all as strings.
 */
package com.lanvonia.dailyhours.model;

public class PeriodBean {
	public int PeriodID;
	public String In1;
	public String In2;
	public String InAmPm;
	public String Out1;
	public String Out2;
	public String OutAmPm;
	public String TotalHours;
	public String Rate;
	public String TotalPay;
	public String Comment;
}
