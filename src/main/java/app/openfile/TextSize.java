/*
 * Three size constants whose levels are 0, 1 and 4.
 */
package app.openfile;

// File sizes.
public enum TextSize
{
   S(0),
   M(1),
   L(4);

   public final int level;
   TextSize(int level) { this.level = level; }
}
