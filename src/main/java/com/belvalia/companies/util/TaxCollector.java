/*
 * Charges companies the plugin's flat tax in turn, and a company whose balance is below that tax
 * is announced bankrupt and deleted instead of being charged.
 */
package com.belvalia.companies.util;

import com.belvalia.companies.Companies;
import com.belvalia.companies.Company;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class TaxCollector extends BukkitRunnable {

    private final Companies plugin;

    public TaxCollector(Companies plugin) {this.plugin = plugin;}

    @Override
    public void run() {
        for (Company c : plugin.companies) {
            if (c.getBalance() < plugin.tax) {
                plugin.getServer().broadcastMessage(ChatColor.RED + "Oh no! The company " + c.getName() +
                        " has gone bankrupt!");
                c.deleteCompany(plugin);
                // The run stops at the first bankrupt company, so companies after it are not
                // charged in this run.
                return;
            }
            c.takeMoney(plugin.tax);
        }
    }
}
