package seltebex.chrotbl.book;

/**
 * 年表の論文の基本定義を行います。
 * <p>
 * 年表の論文の基本定義を行います。
 * </p>
 */
public interface ChronologicalPaper {
  /**
   * Common contract for papers; the only requirement is a display name.
   */
  public String getName();
  
}
