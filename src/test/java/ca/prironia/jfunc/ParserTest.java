/*
 * Uses JUnit to check that Parser.parse turns a typed function of x into a single Java return
 * statement. In that statement every number is written as a double, spaces are removed, implied
 * products get an explicit '*', sin becomes Math.sin and each '^' becomes a Math.pow call.
 */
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

   @Test
   public void putsInImpliedMultiplicationOnly()
   {
      assertEquals("return 2.0*x;", Parser.parse("2x"));
      assertEquals("return x*(x+1.0);", Parser.parse("x(x+1)"));
      assertEquals("return (x+1.0)*(x-1.0);", Parser.parse("(x+1)(x-1)"));
      assertEquals("return 2.0*(x+1.0);", Parser.parse("2(x+1)"));
      assertEquals("return (x+1.0)*x;", Parser.parse("(x+1)x"));
      // A number after x also gets a '*', so x2 is read as x times 2.
      assertEquals("return x*2.0;", Parser.parse("x2"));
      assertEquals("return 2.0*x;", Parser.parse("2*x")); //typed '*' stays single
      assertEquals("return (x+1.0)*2.0;", Parser.parse("(x+1)*2"));
      assertEquals("return Math.sin(2.0*x);", Parser.parse("sin(2x)")); //number after '('
      assertEquals("return x*Math.pow((x+1.0),2.0);", Parser.parse("x(x+1)^2")); //x before a power of brackets
   }

   @Test
   public void turnsCaretIntoMathPow()
   {
      assertEquals("return Math.pow(10.0,x);", Parser.parse("10^x"));
      assertEquals("return Math.pow((x+1.0),2.0);", Parser.parse("(x+1)^2"));
      // A bracketed exponent keeps its brackets inside the second pow argument.
      assertEquals("return Math.pow(x,(2.0));", Parser.parse("x^(2)"));
      assertEquals("return Math.pow(Math.sin(x),2.0);", Parser.parse("sin(x)^2")); //function base
      assertEquals("return Math.pow(x,-1.0);", Parser.parse("x^-1")); //negative exponent
      assertEquals("return Math.pow(x,Math.sin(x));", Parser.parse("x^sin(x)")); //function exponent
      // The bracketed base keeps its brackets, with the inner pow nested inside them.
      assertEquals("return Math.pow((Math.pow(x,2.0)),3.0);", Parser.parse("(x^2)^3")); //base holds a power
      // x^2^3 groups as (x^2)^3, which gives 64 at x=2 rather than 256.
      assertEquals("return Math.pow(Math.pow(x,2.0),3.0);", Parser.parse("x^2^3")); //chained powers, left to right
   }
}
