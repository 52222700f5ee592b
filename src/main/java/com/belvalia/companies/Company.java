/*
 * Holds one company's state in memory: its name, CEO, employee names, per-rank wages, balance,
 * office location, description and a map from employee name to rank. Command handling reads and
 * changes these fields directly or through the setters, and deleteCompany unlinks the company from
 * the plugin's shared lists and maps.
 */
package com.belvalia.companies;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Company {
	public String name;
	public String CEO;
	public List<String> employees = new ArrayList<String>();
	/**
	 * Wages for the three ranks that setWage accepts; setWage writes exactly one of them, chosen
	 * by rank name.
	 */
	public double wageDefault = 7.27;
	public double wageExecutive = 15.12;
	public double wageVet = 10.25;
	public Location office;
	public double balance = 0.00;
	public String description = "We are a company.";
	/**
	 * Employee name to rank name; an employee who has never been ranked has no entry, so a lookup
	 * returns null.
	 */
	public Map<String, String> peoplesRank = new HashMap<String, String>();
	/**
	 * The constructor fills this with the three rank names, but setWage and promote match rank
	 * strings themselves rather than reading this list.
	 */
	public List<String> ranks = new ArrayList<String>();
	
	
	public Company(String name, String CEO) {
		this.name = name;
		this.CEO = CEO;
		this.ranks.add("default");
		this.ranks.add("veteran");
		this.ranks.add("executive");
	}
	
	/**
	 * Rank names match case-sensitively, so "Default" falls to the error message and changes no
	 * wage; p is used only on that path.
	 */
	public void setWage(String rank, double wage, Player p) {
		switch (rank) {
		
		case "default":
			this.wageDefault = wage;
			break;
			
		case "executive":
			this.wageExecutive = wage;
			break;
			
		case "veteran":
			this.wageVet = wage;
			break;
		
		default:
			p.sendMessage(ChatColor.RED + "Rank not found! Ranks are: default, executive, veteran");
			break;
		}
	}
	
	public void setLocation(Location office) {
		this.office = office;
	}
	
	public double getBalance() {
		return this.balance;
	}
	
	public void addMoney(double amount) {
		this.balance += amount;
	}
	
	/**
	 * No lower bound is checked here; the withdraw command compares the balance before calling.
	 */
	public void takeMoney(double amount) {
		this.balance -= amount;
	}
	
	public String getDesc() {
		return this.description;
	}
	
	public void setDesc(String description) {
		this.description = description;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getCEO() {
		return this.CEO;
	}
	
	public Location getSpawn() {
		return this.office;
	}
	
	public void setCEO(String CEO) {
		this.CEO = CEO;
	}
	
	/**
	 * Removes this company from the plugin's list and both name indexes. The CEO and each listed
	 * employee are also dropped from playersCompany.
	 */
	public void deleteCompany(Companies plugin) {
		plugin.companies.remove(this);
		plugin.companyNames.remove(this.name);
		plugin.companyStuff.remove(this.name);
		for(int i = 0; i < this.employees.size(); i++) {
			plugin.playersCompany.remove(this.employees.get(i));
		}
		plugin.playersCompany.remove(this.CEO);
	}
	
	/**
	 * Each of the three known ranks replaces any earlier rank for the employee, and any other
	 * string only messages the sender. Membership is not checked here.
	 */
	public void promote(String rank, String employee, Player sender) {
		switch (rank) {
		case "veteran":
			peoplesRank.remove(employee);
			peoplesRank.put(employee, rank);
			break;
			
		case "executive":
			peoplesRank.remove(employee);
			peoplesRank.put(employee, rank);
			break;
			
		case "default":
			peoplesRank.remove(employee);
			peoplesRank.put(employee, rank);
			break;
		
		default:
			sender.sendMessage(ChatColor.RED + "Rank not found! Ranks are: default, executive, veteran");
			break;
		}
	}
}
