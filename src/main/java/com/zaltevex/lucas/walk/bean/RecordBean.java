/*
 * Holds one record as plain mutable fields: an int id plus date, start, end and last time, steps,
 * distance and energy cost. All seven text values are kept as strings, so nothing here parses
 * them, checks them or knows their units; callers fill the fields through setters and read them
 * back through getters.
 */
package com.zaltevex.lucas.walk.bean;

public class RecordBean {
	private int id;
	/**
	 * Each of these stays null until its setter is called.
	 */
	private String mydate, startTime, endTime, lastTime, steps, distance, energyCost;
	
	public String getDistance() {
		return distance;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getEnergyCost() {
		return energyCost;
	}
	public int getId() {
		return id;
	}
	public String getLastTime() {
		return lastTime;
	}
	public String getMydate() {
		return mydate;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getSteps() {
		return steps;
	}
	
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setEnergyCost(String energyCost) {
		this.energyCost = energyCost;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public void setMydate(String mydate) {
		this.mydate = mydate;
	}
	
	public void setSteps(String steps) {
		this.steps = steps;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
