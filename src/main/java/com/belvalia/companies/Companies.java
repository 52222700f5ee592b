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
		
		// Calculate collection delay
		final long ticks = this.taxCollectionHours * 60 * 20;
		
		// Load Vault
		this.setupEconomy();
		
		// Load Commands
		this.getCommand("company").setExecutor(new Commands(this));
		
		// Tax collection and employee payment
		final Companies plugin = this;
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		// The delay is taxCollectionHours times 1200 ticks, so a value of 2 waits 2400 ticks. It
		// is read once here. The task runs a single time on the server thread, and later tax set
		// commands do not reschedule it.
		scheduler.scheduleSyncDelayedTask(this, new Runnable() {
		    public void run() {
		    	new TaxCollector(plugin);
		    	new EmployeePayer(plugin);
		    }
		}, ticks);

	}
	
	public void onDisable()
	{
		
	}
}
