/*
 * Holds a method name with two string lists, args and types, each read and written whole through
 * its getter and setter. Nothing here ties the two lists' lengths together.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class H5Result {
private String method;
private List<String> args;
private List<String> types;
public List<String> getArgs() {
	return args;
}
public String getMethod() {
	return method;
}
public List<String> getTypes() {
	return types;
}
public void setArgs(List<String> args) {
	this.args = args;
}
public void setMethod(String method) {
	this.method = method;
}
public void setTypes(List<String> types) {
	this.types = types;
}
}
