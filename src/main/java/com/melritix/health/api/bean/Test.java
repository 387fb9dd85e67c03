/*
 * A standalone main that prints the integers 65 through 90 inclusive, one per line.
 */
package com.melritix.health.api.bean;

public class Test {
	public static void main(String[] args) {
		// The loop bound is inclusive, so 26 values are printed.
		for(int i=65;i<=90;i++) {
			System.out.println(i);
		}
		
	}
}
