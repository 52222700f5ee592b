/*
 * Handles the /company subcommands for players: args[0] picks the action, and each branch reads or
 * changes the plugin's shared structures (companyNames, companyStuff, companies, playersCompany)
 * and the Company objects in them. CEO-only actions find the caller's company through
 * playersCompany and compare its CEO name with the caller's name. Money moves between a company
 * balance and the Vault economy in plugin.eco, and the tax subcommand reschedules the plugin's
 * repeating collection. Console senders only get an error message.
 */
package com.belvalia.companies.commands;

import com.belvalia.companies.Companies;
import com.belvalia.companies.Company;
import com.belvalia.companies.util.EmployeeAdder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	
	private Companies plugin;
	
	public Commands(Companies plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Subcommand words match case-insensitively; false is returned on any refused check, on a
	 * subcommand that matched no branch, and when args is empty.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("company") && args.length > 0) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				// A branch is taken only when the player also gives its arguments and has its
				// permission. Otherwise the checks fall through to the next branch and finally to
				// return false.
				if(args[0].equalsIgnoreCase("create") && args.length > 1 && p.hasPermission("companies.create")) {
					// The name check is case-sensitive, so "Acme" and "acme" can both exist.
					if(plugin.companyNames.contains(args[1])) {
						p.sendMessage(ChatColor.RED + "That company already exists!");
						return false;
					}
					
					// The creator is stored as CEO and kept off the employees list.
					Company comp = new Company(args[1], p.getName());
					// All four structures are filled together: info and addmoney look companies up
					// by name in companyNames and companyStuff, the CEO and member checks read
					// playersCompany, and deleteCompany later removes the company from each.
					plugin.companyNames.add(comp.getName());
					plugin.companyStuff.put(comp.getName(), comp);
					plugin.companies.add(comp);
					plugin.playersCompany.put(p.getName(), comp);
					
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("setwage") && args.length > 2 && p.hasPermission("companies.setwage")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					if(!plugin.playersCompany.containsKey(p.getName())) {
						p.sendMessage(ChatColor.RED + "You aren't in a company!");
						return false;
					}
					
					Company playerCompany = plugin.playersCompany.get(p.getName());
					
					if(!playerCompany.getCEO().equals(p.getName())) {
						p.sendMessage(ChatColor.RED + "You have to be to company CEO to do that!");
						return false;
					}
					
					// setwage <rank> <wage>: a non-numeric wage makes Double.parseDouble throw
					// NumberFormatException before any wage changes.
					double wage = Double.parseDouble(args[2]);
					
					playerCompany.setWage(args[1], wage, p);
								
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("hire") && args.length > 1 && p.hasPermission("companies.hire")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					if(!plugin.playersCompany.containsKey(p.getName())) {
						p.sendMessage(ChatColor.RED + "You're not in a company!");
						return false;
					}
					
					Company playerCompany = plugin.playersCompany.get(p.getName());
					
					if(!playerCompany.getCEO().equals(p.getName())) {
						p.sendMessage(ChatColor.RED + "Only CEOs can do this!");
						return false;
					}
					
					EmployeeAdder ea = new EmployeeAdder(plugin);
					// hire <name>: the target name, the CEO and the company are handed to
					// EmployeeAdder.
					ea.addEmployee(args[1], p, playerCompany);
					
					
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("join") && p.hasPermission("companies.join")) {
					EmployeeAdder ea = new EmployeeAdder(plugin);
					
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					
					if(!ea.invites.containsKey(p.getName())) {
						p.sendMessage(ChatColor.RED + "You don't have any invitations!");
						return false;
					}
					
					// The invitation is removed before the company check, so an invitation to a
					// company deleted in the meantime is used up and the join is refused.
					Company c = ea.invites.remove(p.getName());
							
					if(!plugin.companies.contains(c)) {
						p.sendMessage(ChatColor.RED + "Company not found!");
						return false;
					}
					
					// Joining adds the name to the employee list and points playersCompany at the
					// company; no rank entry is made, so the new member is unranked until
					// promoted.
					c.employees.add(p.getName());
					plugin.playersCompany.put(p.getName(), c);
					p.sendMessage(ChatColor.GREEN + "Joined company!");
					
					return true;
				}

				
				else if(args[0].equalsIgnoreCase("setspawn") && p.hasPermission("companies.setspawn")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					
					Company pCompany = plugin.playersCompany.get(p.getName());
					
					if(pCompany == null) {
						p.sendMessage(ChatColor.RED + "You're not in a company!");
						return false;
					}
					
					if(!pCompany.getCEO().equals(p.getName())) {
						p.sendMessage(ChatColor.RED + "Only company CEOs can do this!");
						return false;
					}
					
					// The CEO's current location becomes the office that the spawn subcommand
					// teleports to.
					pCompany.setLocation(p.getLocation());
					p.sendMessage(ChatColor.GREEN + "Company spawn set.");
					
					return true;
				}
				
				
				else if(args[0].equalsIgnoreCase("spawn") && p.hasPermission("companies.spawn")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					
					// Any member may use this, not only the CEO.
					Company pCompany = plugin.playersCompany.get(p.getName());
					
					if(pCompany == null) {
						p.sendMessage(ChatColor.RED + "You're not in a company!");
						return false;
					}
					
					Location companySpawn = pCompany.getSpawn();
					
					if(companySpawn == null) {
						p.sendMessage(ChatColor.RED + "Your company doesn't have a spawn yet!");
						return false;
					}
					
					p.teleport(companySpawn);
					p.sendMessage(ChatColor.GREEN + "Teleportation successful.");
					
					return true;
				}
				
				
				else if(args[0].equalsIgnoreCase("addmoney") && args.length > 2 && p.hasPermission("companies.addmoney")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					
					// addmoney <amount> <company>: the amount comes before the company name, and
					// the giver need not belong to that company.
					double amount = Double.parseDouble(args[1]);
					
					if(amount < 0) {
						p.sendMessage(ChatColor.RED + "You can't donate negative amounts!");
						return false;
					}
					
					String company = args[2];
					Company c = plugin.companyStuff.get(company);
					
					if(c == null) {
						p.sendMessage(ChatColor.RED + "Company not found!");
						return false;
					}
					
					// Vault is checked before the company is credited and the player is charged,
					// e.g. a player holding 50 who gives 60 is refused and nothing changes.
					if(!plugin.eco.has(p.getName(), amount)) {
						p.sendMessage(ChatColor.RED + "You don't have enough money!");
						return false;
					}
					
					c.addMoney(amount);
					plugin.eco.withdrawPlayer(p.getName(), amount);
					
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("bal") && p.hasPermission("companies.bal")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					
					if(!plugin.playersCompany.containsKey(p.getName())) {
						p.sendMessage(ChatColor.RED + "You aren't in a company!");
						return false;
					}
					
					Company pCompany = plugin.playersCompany.get(p.getName());
					double bal = pCompany.getBalance();
					// String.valueOf prints the raw double, e.g. 7.5 or 1.0E7, with no currency
					// formatting.
					String balance = String.valueOf(bal);
					p.sendMessage(ChatColor.GREEN + balance);
					
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("makeceo") && args.length > 1 && p.hasPermission("companies.makeceo")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					
					Company pCompany = plugin.playersCompany.get(p.getName());
					
					if(pCompany == null) {
						p.sendMessage(ChatColor.RED + "You're not in a company!");
						return false;
					}
					
					if(!pCompany.getCEO().equals(p.getName())) {
						p.sendMessage(ChatColor.RED + "Only company CEOs can do this!");
						return false;
					}			
					
					Player e = Bukkit.getPlayer(args[1]);
					
					// The new CEO must be online and already on the employee list.
					if(e == null || !e.isOnline() || !pCompany.employees.contains(e.getName())) {
						p.sendMessage(ChatColor.RED + "Player isn't online or is not part of company.");
						return false;
					}
					
					// Roles swap: the named employee becomes CEO and leaves the list, and the old
					// CEO joins it, so the CEO stays off the employee list. Both players already
					// map to this company in playersCompany, so that map is untouched; peoplesRank
					// is not changed either.
					pCompany.setCEO(e.getName());
					pCompany.employees.remove(e.getName());
					pCompany.employees.add(p.getName());
					
					p.sendMessage(ChatColor.GREEN + "CEO Changed.");
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("setinfo") && p.hasPermission("companies.setinfo")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					
					Company pCompany = plugin.playersCompany.get(p.getName());
					
					if(pCompany == null) {
						p.sendMessage(ChatColor.RED + "You're not in a company!");
						return false;
					}
					
					if(!pCompany.getCEO().equals(p.getName())) {
						p.sendMessage(ChatColor.RED + "Only company CEOs can do this!");
						return false;
					}
					
					StringBuilder sb = new StringBuilder();
						
					// Join the words after the subcommand into the description
					for (int i = 1; i < args.length; i++) {
						if(i == 1) {
							sb.append(args[i]);
						}
						else {
							sb.append(" ");
							sb.append(args[i]);
						}
					}
					
					String desc = sb.toString();
					
					pCompany.setDesc(desc);
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("info") && args.length > 1 && p.hasPermission("companies.info")) {
					// The name must match exactly; this branch needs no company membership.
					if(!plugin.companyNames.contains(args[1])) {
						sender.sendMessage(ChatColor.RED + "Company not found!");
						return false;
					}
					StringBuilder sb = new StringBuilder();
					String emp;
					Company c = plugin.companyStuff.get(args[1]);
					
					// Employee names are joined with " ,", e.g. "a ,b ,c"; the CEO is printed on
					// its own line because the CEO is not on the list.
					for(int i = 0; i < c.employees.size(); i ++) {
						if(i == 0) {
							sb.append(c.employees.get(i));
						}
						else {
							sb.append(" ," + c.employees.get(i));
						}
					}
					
					emp = sb.toString();
					
					sender.sendMessage(ChatColor.GREEN + "Company Name: " + c.getName());
					sender.sendMessage(ChatColor.GREEN + "Company CEO: " + c.getCEO());
					sender.sendMessage(ChatColor.GREEN + "Company Balance: " + c.getBalance());
					sender.sendMessage(ChatColor.GREEN + "Company Members: " + emp);
					sender.sendMessage(ChatColor.GREEN + "Company Info: " + c.getDesc());
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("tax") && args.length > 3 && args[1].equalsIgnoreCase("set") && p.hasPermission("companies.taxset")) {
					// tax set <amount> <hours>: e.g. "tax set 5 24" stores tax 5 and a 24-hour
					// period, which scheduleTaxCollection turns into 24 * 3600 * 20 = 1,728,000
					// ticks, cancelling the old task first.
					plugin.tax = Double.parseDouble(args[2]);
					plugin.taxCollectionHours = Integer.parseInt(args[3]);
					plugin.scheduleTaxCollection();
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("leave") && p.hasPermission("companies.leave")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					
					Company pCompany = plugin.playersCompany.get(p.getName());
					
					if(pCompany == null) {
						p.sendMessage(ChatColor.RED + "You're not in a company!");
						return false;
					}
					
					// The CEO can't leave; only delete removes the CEO's link to the company.
					if(pCompany.getCEO().equals(p.getName())) {
						p.sendMessage(ChatColor.RED + "You can't leave your own company!");
						return false;
					}
					
					// Both removals are needed: the employee list feeds info and promote, and
					// playersCompany feeds the member and CEO checks.
					pCompany.employees.remove(p.getName());
					plugin.playersCompany.remove(p.getName());
					
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("delete") && p.hasPermission("companies.delete")) {
					if(!(sender instanceof Player)) {
						sender.sendMessage(ChatColor.RED + "Only players can use this command!");
						return false;
					}
					
					Company pCompany = plugin.playersCompany.get(p.getName());
					
					if(pCompany == null) {
						p.sendMessage(ChatColor.RED + "You're not in a company!");
						return false;
					}
					
					if(!pCompany.getCEO().equals(p.getName())) {
						p.sendMessage(ChatColor.RED + "Only company CEOs can do this!");
						return false;
					}
					
					
					// deleteCompany unlinks the company from the plugin's structures and frees the
					// CEO and members to join or create another; the remaining balance is not paid
					// out to anyone.
					pCompany.deleteCompany(plugin);
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("promote") && args.length > 2 && p.hasPermission("companies.promote")) {
					Company pCompany = plugin.playersCompany.get(p.getName());
					
					if(pCompany == null) {
						p.sendMessage(ChatColor.RED + "You're not in a company!");
						return false;
					}
					
					if(!pCompany.getCEO().equals(p.getName())) {
						p.sendMessage(ChatColor.RED + "Only CEOs can do this!");
						return false;
					}
					
					// Only listed employees can be ranked, so the CEO can't rank themself.
					if(!pCompany.employees.contains(args[1])) {
						p.sendMessage(ChatColor.RED + "That player isn't in your company!");
						return false;
					}
					
					// The rank is compared case-insensitively with the stored one. An unranked
					// employee gives null, and equalsIgnoreCase returns false for it, so the
					// change goes ahead. promote then matches case-sensitively, so "Veteran"
					// passes this check but is rejected there with a message.
					if(args[2].equalsIgnoreCase(pCompany.peoplesRank.get(args[1]))) {
						p.sendMessage(ChatColor.RED + "That player is already a " + args[2]);
						return false;
					}
					
					pCompany.promote(args[2], args[1], p);
					
					
					return true;
				}
				
				else if(args[0].equalsIgnoreCase("withdraw") && args.length > 2 && p.hasPermission("companies.withdraw")) {
					Company pCompany = plugin.playersCompany.get(p.getName());
					
					if(pCompany == null) {
						p.sendMessage(ChatColor.RED + "You're not in a company!");
						return false;
					}
					
					if(!pCompany.getCEO().equals(p.getName())) {
						p.sendMessage(ChatColor.RED + "Only CEOs can do this, wait for your paycheck!");
						return false;
					}
					
					// The amount is read from args[2]; non-numeric text makes Double.parseDouble
					// throw NumberFormatException.
					double amount = Double.parseDouble(args[2]);
					// The negated >= also refuses NaN, which Double.parseDouble returns for the
					// string "NaN", along with negative amounts.
					if(!(amount >= 0)) {
						p.sendMessage(ChatColor.RED + "You can't withdraw negative amounts!");
						return false;
					}
					
					// The balance must be strictly greater than the amount: with a balance of 10,
					// withdrawing 10 is refused and 9.99 is allowed.
					if(!(pCompany.getBalance() > amount)) {
						p.sendMessage(ChatColor.RED + "Your company doesn't have that much money!");
						return false;
					}
					
					// The company is debited before Vault pays the CEO.
					pCompany.takeMoney(amount);
					plugin.eco.depositPlayer(p.getName(), amount);
					
					return true;
				}
				
			}
			
			else {
				// Any subcommand from the console or another non-player sender ends here.
				sender.sendMessage(ChatColor.RED + "Only players can create compaines!");
				return false;
			}
		}
		// Reached for a command name other than company, for empty args, and for a player
		// subcommand that matched no branch because of its word, argument count or permission.
		return false;
	}
}
