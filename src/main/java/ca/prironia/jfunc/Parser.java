package ca.prironia.jfunc;

public class Parser
{
   public static String parse(final String FUNC)
   {
      String out = FUNC;
      out = out.replaceAll(" ", "");
      out = decParse(out); //x^3+2x -> x^3.0+2.0x
      // mathParse must run before powerParse so isName can take "Math.sin" into a base or
      // exponent. powerParse must run before mulParse so no '^' is left when '*' is inserted.
      out = mathParse(out);
      out = powerParse(out);
      out = mulParse(out);
      return "return " + out + ";"; //return parsed func
   }
   
   private static String powerParse(final String FUNC)
   {
      String out = FUNC, exp = "", base = "";
      for(int outer = 0; outer < FUNC.length(); outer++) //iteration through each char of the function
      {
         if(FUNC.charAt(outer) == '^') //if char found
         {
            //parse exponent
            int expStart = outer + 1;
            // For "x^-Math.sin(x)" this gives exp "-Math.sin", and the bracket group is appended
            // after it. 'x' is not a name char, so "x^x" stops at the x.
            while(safeCharAt(FUNC, expStart) == '-' || isName(safeCharAt(FUNC, expStart)))
               expStart++; //sign or function name before the exponent
            exp = FUNC.substring(outer+1, expStart);
            if(safeCharAt(FUNC,expStart) == '(') //if expression in brackets
            {
               int bracketsLeft = 0; //for handling nested expressions
               for(int i = expStart; i < FUNC.length(); i++)
               {
                  if(safeCharAt(FUNC,i) == '(')
                     bracketsLeft++;
                  else if(safeCharAt(FUNC,i) == ')')
                     bracketsLeft--;
                  
                  // The first char is '(', so the count reaches zero only at its matching ')'.
                  // With no match, exp keeps only the sign or name.
                  if(bracketsLeft == 0)
                  {
                     exp += FUNC.substring(expStart,i+1); //add expression inside brackets to exponent
                     break;
                  }
               }
            }
            else if(isNum(safeCharAt(FUNC,expStart))) //if number follow caret
            {
               for(int i = expStart; i < FUNC.length() && (isNum(safeCharAt(FUNC, i)) || safeCharAt(FUNC, i) == '.'); i++)
               {
                  exp += safeCharAt(FUNC, i);
               }
            }
            else if(safeCharAt(FUNC, expStart) == 'x') //if x follows caret
            {
               exp += "x";
            }
            
            //parse base
            if(safeCharAt(FUNC, outer-1) == ')')
            {
               int bracketsLeft = 0;
               for(int i = outer - 1; i >= 0; i--)
               {
                  if(safeCharAt(FUNC,i) == ')')
                     bracketsLeft++;
                  else if(safeCharAt(FUNC,i) == '(')
                     bracketsLeft--;
                  
                  if(bracketsLeft == 0)  
                  {
                     // The name scan also lets a later pass wrap an earlier Math.pow:
                     // "Math.pow(x,2.0)^3.0" becomes "Math.pow(Math.pow(x,2.0),3.0)".
                     while(isName(safeCharAt(FUNC, i-1)))
                        i--; //function name before the brackets
                     base = FUNC.substring(i, outer); //set base to expression inside brackets, with its function name
                     break;
                  }
               }
            }
            else if(isNum(safeCharAt(FUNC, outer-1))) //if number preceeds caret
            {
               int start = outer;
               for(int j = outer - 1; j >= 0 && (isNum(safeCharAt(FUNC,j)) || safeCharAt(FUNC,j) == '.'); j--)
               {
                  start = j;
               }
               base = FUNC.substring(start, outer);
            }
            else if(safeCharAt(FUNC, outer-1) == 'x') //if x preceeds caret
            {
               base = "x";
            }
            
            // Positions come from FUNC but the text is replaced in out. In "x^2.0^3.0" the second
            // caret's "2.0^3.0" is gone after the first replacement, so out is unchanged and the
            // next pass takes it.
            out = replaceFirst(out, base+"^"+exp, "Math.pow("+base+","+exp+")");
               
            // Reset so a caret matching no case does not reuse the previous caret's base or
            // exponent.
            base = ""; 
            exp = ""; 
         }
      }
      
      return out.indexOf('^') < 0 ? out : powerParse(out); //again for a base or power that held a power
   }
   
   /**
    * Matches FROM literally, since String.replaceFirst would read the '(', '.' and '^' in a base
    * like "Math.sin(x)" as regex syntax. Only the first match changes, and a FROM longer than IN
    * returns IN unchanged.
    */
   private static String replaceFirst(final String IN, final String FROM, final String TO)
   {
      String out = "";
      for(int i = 0; i < IN.length()-FROM.length() + 1; i++) //iterate through string
      {
         boolean found = true;
         for(int j = 0; j < FROM.length(); j++) //iterate through substring
         {
            if(safeCharAt(IN, i+j) != safeCharAt(FROM, j))
            {
               found = false;
               break; //not matching
            }
         }
         if(found)
         {
            for(int j = 0; j < i; j++)
               out += safeCharAt(IN, j);
               
            out += TO;
            
            for(int j = i + FROM.length(); j < IN.length(); j++)
               out += safeCharAt(IN, j);
            return out;
         }
      }
      return IN; //not found: unchanged
   }
   
   //MULTIPLICATION
   private static String mulParse(final String FUNC)
   {
      String out = "";
      
      for(int i = 0; i < FUNC.length(); i++) //iterate through each func char
      {
         if(safeCharAt(FUNC, i+1) == 'x' && isNum(safeCharAt(FUNC, i))) //search for Ax
         {
            out += safeCharAt(FUNC, i) + "*"; //parse Ax -> A*x
         }
         else if((safeCharAt(FUNC, i+1) == '(' || safeCharAt(FUNC, i+1) == 'M') && safeCharAt(FUNC, i) == 'x') //search for x( or xMath
         {
            out += safeCharAt(FUNC, i) + "*"; //parse x( -> x*(, xMath -> x*Math
         }
         else if(safeCharAt(FUNC, i+1) == '(' && safeCharAt(FUNC, i) == ')') //search for )(
         {
            out += safeCharAt(FUNC, i) + "*"; //parse )( -> )*(
         }
         else if(isNum(safeCharAt(FUNC, i)) && !isNum(safeCharAt(FUNC, i+1)) && safeCharAt(FUNC, i+1) != '.' && safeCharAt(FUNC, i+1) != '^' && safeCharAt(FUNC, i+1) != '~' && safeCharAt(FUNC, i+1) != '-' && safeCharAt(FUNC, i+1) != '+' && safeCharAt(FUNC, i+1) != '/' && safeCharAt(FUNC, i+1) != ')' && safeCharAt(FUNC, i+1) != ',' && safeCharAt(FUNC, i+1) != '*') //search for number followed by another term
         {
            out += safeCharAt(FUNC, i) + "*";
         }
         else if(safeCharAt(FUNC, i) == ')' && safeCharAt(FUNC, i+1) != ')' && safeCharAt(FUNC, i+1) != '^' && safeCharAt(FUNC, i+1) != '~' && safeCharAt(FUNC, i+1) != '-' && safeCharAt(FUNC, i+1) != '+' && safeCharAt(FUNC, i+1) != '/' && safeCharAt(FUNC, i+1) != ',' && safeCharAt(FUNC, i+1) != '*') //search for closing bracket followed by another term
         {
            out += safeCharAt(FUNC, i) + "*";
         }
         else if(isNum(safeCharAt(FUNC, i+1)) && safeCharAt(FUNC, i) != ',' && !isNum(safeCharAt(FUNC, i)) && safeCharAt(FUNC, i) != '-' && safeCharAt(FUNC, i) != '+' && safeCharAt(FUNC, i) != '/' && safeCharAt(FUNC, i) != '.' && safeCharAt(FUNC, i) != '^' && safeCharAt(FUNC, i) != '(' && safeCharAt(FUNC, i) != '*') //search for xA
         {
            out += safeCharAt(FUNC, i) + "*";
         }
         else //if none of the searches pass
         {
            out += safeCharAt(FUNC, i); //add chars unaltered
         }
      }
      
      return out;
   }
   
   private static String mathParse(final String FUNC)
   {
      String out = FUNC.replaceAll("sin", "Math.sin");
      out = out.replaceAll("cos", "Math.cos");
      out = out.replaceAll("tan", "Math.tan");
      out = out.replaceAll("sqrt", "Math.sqrt");
      return out;
   }
   
   //DECIMALS
   private static String decParse(final String FUNC) //converts func to double precision
   {
      // Every integer gets ".0" so the returned Java does double arithmetic; "1/2" would otherwise
      // be integer division giving 0. "12" becomes "12.0", while "2.5" stays as it is.
      String out = "";
      boolean decimalPlaced = false;
      for(int i = 0; i < FUNC.length(); i++) //iterate through func
      {
         if(isNum(FUNC.charAt(i))) //if number encountered
         {
            if(!(isNum(safeCharAt(FUNC, i+1)) || safeCharAt(FUNC, i+1) == '.')) //if number is last number in a string
            {
               if(!decimalPlaced)
                  out += (FUNC.charAt(i) + ".0");
               else
                  out += FUNC.charAt(i);
                  
               decimalPlaced = false;
            }
            else //if number has another number following it
            {
               out += FUNC.charAt(i);
            }
         }
         else if(FUNC.charAt(i) == '.') //if decimal placed, dont add .0
         {
            out += FUNC.charAt(i);
            decimalPlaced = true;
         }
         else //add all other chars
         {
            out += FUNC.charAt(i);
         }
      }
      return out;
      
   }
   
   /**
    * An index out of range, including -1, gives '~' instead of throwing, so neighbour checks at
    * either end need no bounds test. mulParse reads '~' as "nothing follows".
    */
   private static char safeCharAt(final String IN, final int IND)
   {
      try
      {
         return IN.charAt(IND);
      }
      catch(Exception e)
      {
         return '~';
      }
  
   }
   
   private static boolean isNum(final char IN)
   {
      if(IN >= '0' && IN <= '9')
         return true;
      else
         return false;
   }
   
   private static boolean isName(final char IN) //char of a function name, such as Math.sin
   {
      return IN == '.' || Character.isLetter(IN) && IN != 'x';
   }
}
