package org.cytato.common.health.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.cytato.com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A figure to express statistics measurements that can be shown to the users of the platform.
 * 
 * <p> It has an id, a label and a value. There are four kinds of values: a number, a distribution
 * of values for categories, a distribution of values for states, or a list of categories with a
 * value. For a figure of states, each state has a meaning (good, warning, critical, or neutral)
 * that can be used to color some visual information.</p>
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Figure {

	/** The kinds of values that a figure may have. */
	public static final String NUMBER = "number";
	public static final String DISTRIBUTION = "distribution";
	public static final String STATES = "states";
	public static final String VALUES = "values";
	
	private final String id;
	private final String label;
	private final String kind;
	private final Object value;
	private final Map<String, State> states;
	
	private Figure(String id, String label, String kind, Object value, Map<String, State> states) {
		// Kind, value and states are set only by the factories below, so id and label are the only
		// arguments checked here.
		this.id = Objects.requireNonNull(id, "a figure needs its id");
		this.label = Objects.requireNonNull(label, "a figure needs its label");
		this.kind = kind;
		this.value = value;
		this.states = states;
	}
	
	/**
	 * Copies into a LinkedHashMap so the caller's iteration order is kept and later changes to the
	 * caller's map do not reach the figure; a null map fails here with the value message.
	 */
	private static Map<String, Number> copy(Map<String, ? extends Number> values) {
		Objects.requireNonNull(values, "a figure needs its value");
		return Collections.unmodifiableMap(new LinkedHashMap<>(values));
	}
	
	/**
	 * Creates a figure with a numeric value.
	 * 
	 * @param id the id of the figure.
	 * @param label the label of the figure.
	 * @param value the value of the figure.
	 * @return the figure.
	 */
	public static Figure number(String id, String label, Number value) {
		// Only a number figure holds a Number as its value; the other three kinds hold an
		// unmodifiable map of category to number.
		return new Figure(id, label, NUMBER, Objects.requireNonNull(value, "a figure needs its value"), null);
	}
	
	/**
	 * Creates a figure with a distribution of values for categories.
	 * 
	 * @param id the id of the figure.
	 * @param label the label of the figure.
	 * @param parts the parts of the figure.
	 * @return the figure.
	 */
	public static Figure distribution(String id, String label, Map<String, ? extends Number> parts) {
		return new Figure(id, label, DISTRIBUTION, copy(parts), null);
	}
	
	/**
	 * Creates a figure with a distribution of values for states.
	 * 
	 * <p> The caller must indicate the meaning of each state.</p>
	 * 
	 * @param id the id of the figure.
	 * @param label the label of the figure.
	 * @param parts the parts of the figure.
	 * @param meaning the meaning of each state.
	 * @return the figure.
	 */
	public static Figure states(String id, String label, Map<String, ? extends Number> parts, Map<String, State> meaning) {
		Map<String, Number> values = copy(parts);
		// Every state present in the parts must have a meaning, otherwise the figure is rejected
		// before it is built; meanings for states absent from the parts are allowed but dropped.
		Objects.requireNonNull(meaning, "a figure of states needs the meaning of each state");
		for(String state : values.keySet()) {
			if(meaning.get(state) == null) {
				throw new IllegalArgumentException("the state " + state + " of the figure " + id + " has no meaning");
			}
		}
		// Rebuilding the meanings in the order of the parts keeps both maps aligned; for example,
		// parts {up=3, down=1} with meanings {down=CRITICAL, up=GOOD, idle=NEUTRAL} give states
		// {up=GOOD, down=CRITICAL}.
		Map<String, State> declared = new LinkedHashMap<String, State>();
		for(String state : values.keySet()) {
			declared.put(state, meaning.get(state));
		}
		return new Figure(id, label, STATES, values, Collections.unmodifiableMap(declared));
	}
	
	/**
	 * Creates a figure with a list of categories, each with a value.
	 * 
	 * @param id the id of the figure.
	 * @param label the label of the figure.
	 * @param values the values of the figure.
	 * @return the figure.
	 */
	public static Figure values(String id, String label, Map<String, ? extends Number> values) {
		return new Figure(id, label, VALUES, copy(values), null);
	}
	
	/**
	 * Returns the id of this figure.
	 * 
	 * @return the id of this figure.
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * Returns the label of this figure.
	 * 
	 * @return the label of this figure.
	 */
	public String getLabel() {
		return label;
	}
	
	/**
	 * Returns the kind of value of this figure.
	 * 
	 * @return the kind of value of this figure.
	 */
	public String getKind() {
		return kind;
	}
	
	/**
	 * Returns the value of this figure.
	 * 
	 * @return the value of this figure.
	 */
	public Object getValue() {
		return value;
	}
	
	/**
	 * Returns the meaning of the states of this figure.
	 * 
	 * @return the meaning of states of this figure.
	 */
	public Map<String, State> getStates() {
		// This is null for every kind except states; with the NON_NULL inclusion on the class, the
		// field is then left out of the serialized figure.
		return states;
	}
	
	@Override
	public boolean equals(Object other) {
		if(this == other) return true;
		if(!(other instanceof Figure)) return false;
		Figure figure = (Figure) other;
		return id.equals(figure.id) &&
				label.equals(figure.label) &&
				kind.equals(figure.kind) &&
				Objects.equals(value, figure.value) &&
				Objects.equals(states, figure.states);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(id, label, kind, value, states);
	}
	
	@Override
	public String toString() {
		return id + "=" + value;
	}
	
}
