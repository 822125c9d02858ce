/*
 * Builds four-digit arithmetic puzzles and scores typed answers with MVEL. getQuestion calls
 * getExpression until the result is non-negative. getExpression draws digits and operators by mode
 * 1, 2 or 3, binds the digits to a, b, c and d, evaluates, and hands everything to buildQuestion.
 * Each puzzle is a map with keys digits, ops, result and expression. Both evaluators set the
 * java.version property to 1.6 around the MVEL calls and restore the old value afterwards.
 */
package com.weltanix.counton.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.mvel2.MVEL;

public class PuzzleGenerator {
	static boolean flag=true;
	
	
	/**
	 * Ignores level and always returns digits 1 to 4, result 10 and expression "1+2+3+4=10".
	 */
	public static Map<String, Serializable> getPuzzle(int level){
		Map<String,Serializable> question=new HashMap<String,Serializable>();
		List<Integer> digits=new ArrayList<Integer>();
		digits.add(1);digits.add(2);digits.add(3); digits.add(4);
		
		List<String> operators=new ArrayList<String>();
		operators.add("+"); operators.add("-");operators.add("*");operators.add("/");
		
		question.put("digits",(Serializable)digits);
		question.put("ops",(Serializable)operators);
		question.put("result",10);
		question.put("expression","1+2+3+4=10");
		return question;
	
}
	
	/**
	 * Expects "digit,op,digit,op,digit,op,digit", e.g. "3,*,4,-,2,+,1" gives a*b-c+d = 11. Fewer
	 * than six fields, or a non-integer digit, throws before the try; an operator field that is not
	 * one of + - * / gives -1.
	 */
	public static int getResult(String answer){
		String s[]=answer.split(",");
		Map<String, Object> vars =new HashMap<String,Object>();
    	for(int i=0;i<s.length;i++){
    		switch(i){
    		case 0:vars.put("a", new Integer(s[i]));break;
    		case 2:vars.put("b", new Integer(s[i]));break;
    		case 4:vars.put("c", new Integer(s[i]));break;
    		case 6:vars.put("d", new Integer(s[i]));break;
    		}    		
    	}
    	String expr="a"+s[1]+"b"+s[3]+"c"+s[5]+"d";
    	// Only + - * / may stand between the digits; any other operator field fails as -1.
    	for(int i=1;i<=5;i+=2) if(!s[i].matches("[-+*/]")) return -1;
        int result=-1;
    	String javaVersion = System.getProperty("java.version");
    	System.setProperty("java.version", "1.6");    	
    	try{
    	if (MVEL.eval(expr,vars) instanceof Double){   
			double x = (Double) MVEL.eval(expr,vars);
			// Truncates toward zero, since Java's % keeps the sign of x: 7.5 gives 7 and -2.5
			// gives -2.
			result=(int)(x - x % 1.0);
        } else{
        	result=(Integer) MVEL.eval(expr,vars);        			      	
        }
    	}catch(Exception e){
    		// Any exception from evaluation or from the casts scores -1, the same value a bad
    		// operator gives.
    		result=-1;    		
    	}
    	System.setProperty("java.version", javaVersion);
    	return result;
    }
	
    
	private static Integer[] getNumbers(int mode){
		Integer digits[] = new Integer[4];
		Random rand=new Random();
		for(int i=0;i<=3;i++){
			// In mode 1 each digit is drawn from 0 to 9, with repeats allowed. Modes 2 and 3
			// replace the array with distinct digits. Any other mode leaves every element null.
			if(mode==1){
		       digits[i]=rand.nextInt(10);
			}
		}
		
		if(mode==3 || mode==2){
			digits=getDistinctDigits(mode);
		}

		return digits;
	}

	private static String[] getRandOperators(int mode){
		String operatorArray[]=new String[4];
		Random rand=new Random();
		for(int i=0;i<=3;i++){
			int operator=rand.nextInt(4);	
		// Case 3 also maps to +, so + is drawn half the time and - and * a quarter each. Mode 2
		// then overwrites these draws.
		if(mode==1||mode==2){
			switch(operator){
			case 0:operatorArray[i]="+";break;
			case 1:operatorArray[i]="-";break;
			case 2:operatorArray[i]="*";break;
			case 3:operatorArray[i]="+";break;
			}
		}
		}

		if(mode==2){
			operatorArray[0]="-";operatorArray[1]="+";operatorArray[2]="-";operatorArray[3]="*";	
			shuffleArrays(operatorArray);
		}		

		if(mode==3){
			if(flag){
			// When flag is set, mode 3 uses each of / + - * once in shuffled order. Because
			// getExpression reads only indexes 0, 3 and 2, one of the four is dropped from each
			// puzzle.
			operatorArray[0]="/";operatorArray[1]="+";operatorArray[2]="-";operatorArray[3]="*";
			shuffleArrays(operatorArray);
			}
		}

		return operatorArray;	
		
	}

	// four distinct digits: 2..9 for mode 3, 1..9 for mode 2
	private static Integer[] getDistinctDigits(int mode){
		Integer[] newA = new Integer[4] ;
		Random r = new Random();     
		Set<Integer> uniqueA = new HashSet<Integer>();

		// The set drops repeated draws, so the loop keeps drawing until it holds four distinct
		// values. The returned order is the set's iteration order, not the draw order.
		while(uniqueA.size()<4){
			if(mode==3)	            
				uniqueA.add(r.nextInt(8)+2);

			if(mode==2)
				uniqueA.add(r.nextInt(9)+1);
		}
		return uniqueA.toArray(newA);

	}

	public static Map<String, Serializable> getQuestion(int mode){
		
	Map<String,Serializable> question=getExpression(mode);	
	// Results below zero are rejected, including the -1 that marks a failed evaluation, and a
	// whole new expression is drawn.
	while(Integer.parseInt(question.get("result").toString())<0){
		question=getExpression(mode);
	}
	return question;
	}
	
	private static Map<String, Serializable> getExpression(int mode) {		
		String expression,resultExpression;		
	    Integer[] numbers=getNumbers(mode);
		String operatorArray[]=getRandOperators(mode);
		Map<String, Object> vars =new HashMap<String,Object>();
		for(int i=0;i<numbers.length;i++){
			switch(i){
			case 0:vars.put("a", numbers[0]);break;
			case 1:vars.put("b", numbers[1]);break;
			case 2:vars.put("c", numbers[2]);break;
			case 3:vars.put("d", numbers[3]);break;
			}
		}

		// Operator indexes 0, 3 and 2 are used in that order; index 1 never is. With operators [-,
		// +, *, /] and digits 3, 4, 2, 1 this gives "a-b/c*d" and "3-4/2*1".
		expression="a"+operatorArray[0]+"b"+operatorArray[3]+"c"+operatorArray[2]+"d";
		resultExpression=Integer.toString(numbers[0])+operatorArray[0]+
				Integer.toString(numbers[1])+operatorArray[3]+
				Integer.toString(numbers[2])+operatorArray[2]+
				Integer.toString(numbers[3]);
		
		//TODO need better validation
        int result=-1;
    	String javaVersion = System.getProperty("java.version");
    	System.setProperty("java.version", "1.6");    	
    	try{
    	if (MVEL.eval(expression,vars) instanceof Double){   
			double x = (Double) MVEL.eval(expression,vars);
			double k= x % 1.0;
			if(k!=0.0){
		// Draws new operators and digits and rebuilds both strings until an evaluation gives a
		// whole Double or a non-Double. result stays -1 on this path, so getQuestion discards the
		// question.
		while(k!=0.0){
			operatorArray=getRandOperators(mode);
			numbers=getNumbers(mode);
			expression="a"+operatorArray[0]+"b"+operatorArray[3]+"c"+operatorArray[2]+"d";
			resultExpression=Integer.toString(numbers[0])+operatorArray[0]+
					Integer.toString(numbers[1])+operatorArray[3]+
					Integer.toString(numbers[2])+operatorArray[2]+
					Integer.toString(numbers[3]);    		  			        	
        	if (MVEL.eval(expression,vars) instanceof Double){ 
        		double x1 = (Double) MVEL.eval(expression,vars);
    			k= x1 % 1.0;
    			
        	}else{
        		getExpression(mode);
        		k=0;
        	}        	
        }
			}else{
				result=(int)(x - x % 1.0);
			}
        } else{
        	result=(Integer) MVEL.eval(expression,vars);        			      	
        }
    	}catch(Exception e){
    		result=-1;    		
    	}
    	System.setProperty("java.version", javaVersion);
		
		return buildQuestion(numbers,operatorArray,result,resultExpression);
	}


	private static Map<String, Serializable> buildQuestion(
			Integer[] numbers, String[] operatorArray,int result,String resultExpression){
		Map<String,Serializable> question=new HashMap<String,Serializable>();
		List<Integer> digits=new ArrayList<Integer>();
		List<String> operators=new ArrayList<String>();
		operators.add("+"); operators.add("-");operators.add("*");operators.add("/");

		// Appends the result, so "3*4-2+1" with 11 becomes "3*4-2+1=11". ops always lists all four
		// operators, whichever ones the expression used.
		resultExpression=resultExpression+"="+Integer.toString(result);


		digits.clear();
		digits.addAll(Arrays.asList(numbers));
		question.put("digits",(Serializable)digits);
		question.put("ops",(Serializable)operators);
		question.put("result",result);
		question.put("expression",resultExpression);

		return question;
	}
	
	private static Object[] shuffleArrays(Object[] opArray) {
		List<Object> opList = new ArrayList<Object>(opArray.length);
		for (int i = 0; i < opArray.length; i++)
			opList.add(opArray[i]);
		Collections.shuffle(opList);
		for (int i = 0; i < opList.size(); i++)
			opArray[i] = opList.get(i);
		return opArray;
	}


}
