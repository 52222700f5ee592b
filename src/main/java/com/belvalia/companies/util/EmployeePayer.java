package com.belvalia.companies.util;

import com.belvalia.companies.Companies;
import com.belvalia.companies.Company;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Pays each employee their rank's wage once per run.
 */
public class EmployeePayer extends BukkitRunnable {

    private Companies plugin;

    public EmployeePayer(Companies plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Foreach every company
        for (Company c : plugin.companies) {
            // for every employee, pay the wage of their rank
            for (int i = 0; i < c.employees.size(); i++) {
                String player = c.employees.get(i);
                // employees and peoplesRank are read as parallel lists: the rank at index i
                // belongs to the employee at index i.
                String rank = c.peoplesRank.get(i);
                // A rank other than these three pays nothing.
                switch (rank) {
                    case "executive":
                        plugin.eco.depositPlayer(player, c.wageExecutive);
                        break;
                    case "veteran":
                        plugin.eco.depositPlayer(player, c.wageVet);
                        break;
                    case "default":
                        plugin.eco.depositPlayer(player, c.wageDefault);
                        break;
                }
            }
        }
    }
}
