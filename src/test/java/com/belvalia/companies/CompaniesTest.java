/*
 * Runs the companies plug-in inside StandInServer. run builds a new server for each call, so no
 * state carries over, and returns all it printed, while acme adds a fixed setup. The tests check
 * who may create a company and the hourly tax and wages, where 72000 ticks make one hour at 20
 * ticks a second.
 */
package com.belvalia.companies;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

public class CompaniesTest {

	static final String USAGE = "/company create <name>";

	/**
	 * Starts the stand-in server on the plugin.yml of the class path, types the console lines and
	 * returns what it printed.
	 */
	static String run(String... lines) throws Exception {
		// UTF-8 on both ends keeps the § colour codes intact.
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		new StandInServer(CompaniesTest.class.getClassLoader(), new PrintStream(printed, true, StandardCharsets.UTF_8))
				.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return printed.toString(StandardCharsets.UTF_8);
	}

	/** alice founds Acme and bob joins it, then the lines run; alice, bob and carol are operators. */
	static String acme(String... lines) throws Exception {
		List<String> all = new ArrayList<String>(Arrays.asList("login alice", "login bob", "login carol",
				"op alice", "op bob", "op carol", "money alice 100",
				"alice: /company create Acme", "alice: /company hire bob", "bob: /company join"));
		all.addAll(Arrays.asList(lines));
		return run(all.toArray(new String[0]));
	}

	@Test
	public void operatorCreatesCompanyAndOthersGetUsage() throws Exception {
		String out = run("login alice", "op alice", "login bob",
				"alice: /company create Acme", "alice: /company info Acme", "bob: /company create Bee",
				"alice: /company info Bee");
		assertTrue(out.contains("[alice] §aCompany Name: Acme"));
		assertTrue(out.contains("[alice] §aCompany CEO: alice"));
		// bob isn't an operator, so he gets the usage text and Bee is never created.
		assertTrue(out.contains("[bob] " + USAGE));
		assertTrue(out.contains("[alice] §cCompany not found!"));
	}

	@Test
	public void taxIsCollectedAndWagesPaidEveryHour() throws Exception {
		String out = acme("alice: /company addmoney 100 Acme", "alice: /company promote bob veteran",
				"alice: /company hire carol", "carol: /company join", "alice: /company tax set 30 1",
				"tick 71999", "alice: /company bal", "tick 1", "alice: /company bal", "balance bob", "balance carol",
				"tick 72000", "alice: /company bal", "balance bob", "balance carol");
		// tick 71999 leaves 100 and the next tick takes the 30 tax, giving 70, so wages don't come
		// from that balance. The second hour doubles them: 20.5 = 2×10.25 and 14.54 = 2×7.27.
		assertTrue(out.contains("[alice] §a100.0\n[alice] §a70.0\nbob has 10.25\ncarol has 7.27\n"
				+ "[alice] §a40.0\nbob has 20.5\ncarol has 14.54\n"));
		assertFalse(out.contains(USAGE));
	}

	@Test
	public void companyThatCannotPayTheTaxGoesBankrupt() throws Exception {
		String out = acme("alice: /company addmoney 100 Acme", "money carol 30", "carol: /company create Bee",
				"carol: /company addmoney 30 Bee", "alice: /company tax set 30 1", "tick 72000", "carol: /company bal",
				"tick 72000", "carol: /company bal", "alice: /company info Bee", "alice: /company bal");
		// Bee pays its whole 30 in hour one and stays at 0.0. In hour two it can't pay and
		// vanishes, while Acme goes 100, 70, 40.
		assertTrue(out.contains("[carol] §a0.0\n"));
		assertTrue(out.contains("[console] §cOh no! The company Bee has gone bankrupt!"));
		assertTrue(out.contains("[carol] §cYou aren't in a company!"));
		assertTrue(out.contains("[alice] §cCompany not found!"));
		assertTrue(out.contains("[alice] §a40.0"));
	}

	@Test
	public void laterTaxSetReplacesTheSchedule() throws Exception {
		String out = acme("alice: /company addmoney 100 Acme", "alice: /company tax set 30 1",
				"alice: /company tax set 10 2", "tick 72000", "alice: /company bal", "tick 72000", "alice: /company bal");
		// Had the first schedule kept running, the first bal would read 70.0.
		assertTrue(out.contains("[alice] §a100.0\n[alice] §a90.0\n"));
	}
}
