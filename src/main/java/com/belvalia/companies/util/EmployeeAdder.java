/*
 * Invites a named player to a company: it turns away players who already work there or are
 * offline, messages both sides, and records the pending invite in the plugin's shared invites map,
 * keyed by the player's name.
 */
package com.belvalia.companies.util;

import com.belvalia.companies.Companies;
import com.belvalia.companies.Company;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class EmployeeAdder {
    public Companies plugin;
    // Maps all invites to the Company the person will work for; the plugin's own map
    public Map<String, Company> invites;

    public EmployeeAdder(Companies plugin) {
        this.plugin = plugin;
        this.invites = plugin.invites;
    }
    public void addEmployee(String employee, Player sender, Company c) {
        //noinspection deprecation
        Player target = Bukkit.getServer().getPlayer(employee);
        // An online player is checked under their server name, so typing steve for the online
        // Steve checks Steve, while an offline name is checked exactly as typed.
        if (c.employees.contains(target == null ? employee : target.getName())) {
            sender.sendMessage(ChatColor.RED + "This player already works here!");
            return;
        }
        // Only online players can be invited
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "This player is not online!");
            return;
        }
        target.sendMessage(ChatColor.GREEN + "The company " + c.name + " has invited you to become an " +
                "employee. Type /company join to accept.");
        sender.sendMessage(ChatColor.GREEN + "Invite sent to " + employee + "!");
        // A player keeps at most one pending invite, so a newer invite from any company replaces
        // the earlier one.
        if (invites.containsKey(target.getName())) invites.remove(target.getName());
        invites.put(target.getName(), c);
    }
}
