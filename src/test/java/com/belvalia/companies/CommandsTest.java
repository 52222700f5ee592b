/*
 * Drives the /company subcommands end to end: each test adds its own console lines after the Acme
 * setup from acme and searches the printed transcript for exact lines. Several asserts match
 * consecutive lines, which also proves that the commands typed between them printed nothing.
 */
package com.belvalia.companies;

import static com.belvalia.companies.CompaniesTest.USAGE;
import static com.belvalia.companies.CompaniesTest.acme;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class CommandsTest {

	@Test
	public void membersAreRecordedUntilTheyLeave() throws Exception {
		String out = acme("bob: /company join", "alice: /company info Acme", "alice: /company bal", "bob: /company bal",
				"bob: /company leave", "bob: /company bal", "alice: /company info Acme", "carol: /company join");
		assertTrue(out.contains("[bob] §aJoined company!"));
		// alice is the CEO, yet only bob is listed, so the member list leaves out the CEO.
		assertTrue(out.contains("[alice] §aCompany Members: bob\n"));
		// The leave between bob's two bal lines must print nothing, and after it his bal is
		// refused.
		assertTrue(out.contains("[alice] §a0.0\n[bob] §a0.0\n[bob] §cYou aren't in a company!"));
		assertTrue(out.contains("[alice] §aCompany Members: \n"));
		assertTrue(out.contains("[carol] §cYou don't have any invitations!"));
		// Needs the usage text after the first red message; when it is absent, indexOf gives -1
		// and this fails.
		assertTrue(out.indexOf(USAGE) > out.indexOf("§c"));
	}

	@Test
	public void moneyMovesBetweenAccountAndCompany() throws Exception {
		String out = acme("alice: /company addmoney 50 Acme", "balance alice", "bob: /company bal",
				"alice: /company withdraw Acme 20", "balance alice", "bob: /company bal");
		// alice starts with 100. Paying in 50 leaves her 50 and Acme 50, and withdrawing 20 gives
		// her 70 and Acme 30. addmoney takes the amount first, and withdraw takes the company
		// first.
		assertTrue(out.contains("alice has 50.0\n[bob] §a50.0\nalice has 70.0\n[bob] §a30.0"));
		assertFalse(out.contains(USAGE));
	}

	@Test
	public void ceoSetsWagesAndPromotes() throws Exception {
		String out = acme("alice: /company setwage veteran 12", "alice: /company promote bob veteran",
				"alice: /company tax set 0 1", "tick 72000", "balance bob", "alice: /company promote bob veteran");
		// bob had no money and the tax is 0, so 12.0 after 72000 ticks is exactly one veteran
		// wage.
		assertTrue(out.contains("bob has 12.0"));
		assertTrue(out.contains("[alice] §cThat player is already a veteran"));
		assertTrue(out.indexOf(USAGE) > out.indexOf("§c"));
	}

	@Test
	public void membersTeleportToTheCompanySpawn() throws Exception {
		String out = acme("move alice 5 64 -3", "alice: /company setspawn", "bob: /company spawn", "where bob");
		// setspawn takes alice's spot from the move line, and Location prints doubles, so 5 64 -3
		// shows as 5.0 64.0 -3.0.
		assertTrue(out.contains("[bob] §aTeleportation successful.\nbob stands at 5.0 64.0 -3.0"));
		assertFalse(out.contains(USAGE));
	}

	@Test
	public void ceoDescribesHandsOverAndDeletes() throws Exception {
		// No player is named Bob, so getPlayer falls back to the case-insensitive prefix match and
		// finds bob.
		String out = acme("alice: /company setinfo We sell bread", "alice: /company makeceo Bob",
				"alice: /company info Acme", "bob: /company delete", "bob: /company bal", "alice: /company bal",
				"alice: /company info Acme");
		assertTrue(out.contains("[alice] §aCompany CEO: bob\n[alice] §aCompany Balance: 0.0\n"
				+ "[alice] §aCompany Members: alice\n[alice] §aCompany Info: We sell bread"));
		assertTrue(out.contains("[bob] §cYou aren't in a company!"));
		assertTrue(out.contains("[alice] §cYou aren't in a company!"));
		assertTrue(out.contains("[alice] §cCompany not found!"));
		assertTrue(out.indexOf(USAGE) > out.indexOf("§c"));
	}

	@Test
	public void missingArgumentsAndCompaniesAreRefused() throws Exception {
		String out = acme("carol: /company", "carol: /company create", "carol: /company tax set 4",
				"carol: /company addmoney 5 Bee", "carol: /company setspawn", "carol: /company spawn",
				"carol: /company makeceo bob", "carol: /company setinfo Hi", "carol: /company leave",
				"carol: /company delete", "carol: /company withdraw Acme 5");
		assertTrue(out.contains("[carol] §cCompany not found!"));
		assertTrue(out.contains("[carol] §cYou're not in a company!"));
		assertTrue(out.contains("[carol] " + USAGE));
		// dispatch prints an internal error for any RuntimeException, so this proves that no
		// refused command threw.
		assertFalse(out.contains("internal error"));
	}
}
