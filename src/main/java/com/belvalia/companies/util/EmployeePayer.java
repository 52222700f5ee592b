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
                // An employee who was never promoted has no rank entry and is paid the default wage.
                String rank = c.peoplesRank.getOrDefault(player, "default");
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
