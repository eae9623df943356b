/*
 * Pins the JSON that Jackson writes for health figures and states. Each figure has an id, a label,
 * a kind and a value; a states figure adds the state of each part; states are written in lower
 * case; and a degraded context state carries its reason and a working flag. A states figure whose
 * parts lack a meaning is refused.
 */
package org.cytato.common.health.api;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

public class FigureJsonTest {

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	public void writesFiguresAndStatesAsJson() throws Exception {
		// Linked maps keep insertion order, so the expected JSON strings can fix the key order.
		Map<String, Integer> parts = new LinkedHashMap<String, Integer>();
		parts.put("up", 3);
		parts.put("down", 1);
		Map<String, State> meaning = new LinkedHashMap<String, State>();
		meaning.put("down", State.CRITICAL);
		meaning.put("up", State.GOOD);
		assertEquals("{\"id\":\"n\",\"label\":\"N\",\"kind\":\"number\",\"value\":7}", mapper.writeValueAsString(Figure.number("n", "N", 7)));
		assertEquals("{\"id\":\"d\",\"label\":\"D\",\"kind\":\"distribution\",\"value\":{\"up\":3,\"down\":1}}", mapper.writeValueAsString(Figure.distribution("d", "D", parts)));
		assertEquals("{\"id\":\"v\",\"label\":\"V\",\"kind\":\"values\",\"value\":{\"up\":3,\"down\":1}}", mapper.writeValueAsString(Figure.values("v", "V", parts)));
		// The states object follows the parts' order, up then down, not the order in which the
		// meaning map was filled.
		assertEquals("{\"id\":\"s\",\"label\":\"S\",\"kind\":\"states\",\"value\":{\"up\":3,\"down\":1},\"states\":{\"up\":\"good\",\"down\":\"critical\"}}",
				mapper.writeValueAsString(Figure.states("s", "S", parts, meaning)));
		assertEquals("\"warning\"", mapper.writeValueAsString(State.WARNING));
		assertEquals("{\"value\":\"degraded\",\"reason\":\"disk full\",\"working\":true}", mapper.writeValueAsString(ContextState.degraded("disk full")));
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesAStateWithNoMeaning() {
		Map<String, Integer> parts = new LinkedHashMap<String, Integer>();
		parts.put("idle", 2);
		// The part idle has no entry in the empty meaning map, so building the figure throws
		// IllegalArgumentException.
		Figure.states("s", "S", parts, new LinkedHashMap<String, State>());
	}
}
