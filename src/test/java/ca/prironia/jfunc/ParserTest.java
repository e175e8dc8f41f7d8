package ca.prironia.jfunc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParserTest
{
   @Test
   public void parsesTypedFunctionIntoReturnStatement()
   {
      assertEquals("return Math.pow(x,3.0)+2.0*x;", Parser.parse("x^3+2x"));
      assertEquals("return Math.pow(x,2.0)+1.0;", Parser.parse("x ^ 2 + 1")); //spaces dropped
   }
}
