package com.belvalia.companies;

import com.belvalia.companies.commands.Commands;
import com.belvalia.companies.util.EmployeePayer;
import com.belvalia.companies.util.TaxCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Companies extends JavaPlugin {

	public List<String> companyNames = new ArrayList<String>();
	public List<Company> companies = new ArrayList<Company>();
	public double tax = 0;
	public int taxCollectionHours = 0;
	// The scheduled tax collection, replaced by the next tax set
	private int taxTask = -1;
	public Map<String, Company> playersCompany = new HashMap<String, Company>();
	public Map<String, Company> invites = new HashMap<String, Company>();
	public Map<String, Company> companyStuff = new HashMap<String, Company>();
	
	// Vault economy
	public Economy eco = null;
		
	/**
	 * Returns false and leaves eco null when no Economy service is registered.
	 */
	private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer()
                .getServicesManager().getRegistration(
                        net.milkbowl.vault.economy.Economy.class);

        if (economyProvider != null) {
            eco = economyProvider.getProvider();
        }
        return (eco != null);
    }

	/**
	 * Runs once when the server enables the plugin. eco stays null when Vault has no Economy
	 * provider registered.
	 */
	public void onEnable()
	{
		
		// Load Vault
		this.setupEconomy();
		
		// Load Commands
		this.getCommand("company").setExecutor(new Commands(this));
		
	}
	
	/**
	 * Collects tax and then pays wages every taxCollectionHours hours on the server thread,
	 * replacing the schedule of any earlier call.
	 */
	public void scheduleTaxCollection()
	{
		
		// Calculate collection delay: 20 ticks a second
		final long ticks = this.taxCollectionHours * 60L * 60 * 20;
		
		// Tax collection and employee payment
		final Companies plugin = this;
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		scheduler.cancelTask(this.taxTask);
		this.taxTask = scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
		    public void run() {
		    	new TaxCollector(plugin).run();
		    	new EmployeePayer(plugin).run();
		    }
		}, ticks, ticks);

	}
	
	public void onDisable()
	{
		
	}
}
