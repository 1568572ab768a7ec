package com.rengwuxian.materialedittext.c;

public abstract class a_2 {
	protected String a;

	/**
	 * Subclasses decide the result and receive the emptiness flag along with the text.
	 */
	public abstract boolean a(CharSequence text, boolean isEmpty);

	/**
	 * Returns null until a subclass assigns the field.
	 */
	public String a() {
		return this.a;
	}
}
