/*
 * Prints the Java return statement that Parser builds from each command-line argument.
 */
import ca.prironia.jfunc.Parser;

public class ParseExample
{
   public static void main(final String[] ARGS)
   {
      for(String func : ARGS) //one statement per function
         System.out.println(Parser.parse(func));
   }
}
