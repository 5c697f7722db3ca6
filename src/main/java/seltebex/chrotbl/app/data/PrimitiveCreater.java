/*
 * Base for creators whose create() works on the ChronologicalBook and
 * DefaultBookCreater.ChronologicalToolkit passed at construction.
 */
package seltebex.chrotbl.app.data;

import seltebex.chrotbl.book.ChronologicalBook;

public abstract class PrimitiveCreater {

	protected ChronologicalBook book;

	protected DefaultBookCreater.ChronologicalToolkit tk;

	public PrimitiveCreater(ChronologicalBook book, DefaultBookCreater.ChronologicalToolkit tk) {

		super();

		this.book = book;

		this.tk = tk;

	}

	abstract public void create();

}
