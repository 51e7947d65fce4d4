/*
 * Parses plist XML over SAX into nested HashMap and ArrayList values. A stack holds the open dict
 * and array containers. startElement pushes each new container after adding it to its parent,
 * under the last key read or at the end of a parent array. endElement pops it and keeps the last
 * one popped in root, so after parsing root is the outermost container, read through getMapResult
 * or getArrayResult to match the document's root type. Key, string, integer and real text arrives
 * through characters() and is stored as a String, while true and false become Booleans.
 */
package com.syrelia.commlibrary.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlistHandler extends DefaultHandler {
	private boolean isRootElement = false;// 是否是根标签
	private boolean keyElementBegin = false;// key标签是否开始
	private StringBuilder sb = new StringBuilder();// 保存标签文本
	/**
	 * Open containers, innermost on top; it is empty again once the root closes.
	 */
	Stack<Object> stack = new Stack<Object>();
	private boolean valueElementBegin = false;// value标签是否开始
	private Object root;// 根标签集合（可能为ArrayList与HashMap）
	/**
	 * Values and nested containers met in a dict are stored under this until the next key element
	 * replaces it.
	 */
	private String key;

	/**
	 * The cast is checked at run time and throws ClassCastException when the root was an array;
	 * before parsing it returns null.
	 */
	public HashMap<String, Object> getMapResult() {
		return (HashMap<String, Object>) root;
	}

	public List<Object> getArrayResult() {
		return (List<Object>) root;
	}

	public void startDocument() throws SAXException {
		System.out.println("开始解析");
	}

	public void endDocument() throws SAXException {
		System.out.println("结束解析");
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Cleared at every start tag so one element's text never runs into the next; characters()
		// appends to it.
		sb.setLength(0);
		if ("plist".equals(qName)) {
			isRootElement = true;
		}
		if ("dict".equals(qName)) {
			// Only the first dict or array after plist becomes the root; flipping the flag back
			// makes later ones attach to a parent.
			if (isRootElement) { // 解析到根标签
				stack.push(new HashMap<String, Object>());
				isRootElement = !isRootElement;
			} else {
				// A nested dict goes under the last key of a parent dict or at the end of a parent
				// array, then is pushed so its own entries land in it.
				Object value = stack.peek();
				Map<String, Object> newValue = new HashMap<String, Object>();
				if (value instanceof ArrayList<?>) {

					((ArrayList<Object>) value).add(newValue);
				} else if (value instanceof HashMap<?, ?>) {
					((HashMap<String, Object>) value).put(key, newValue);
				}
				stack.push(newValue);
			}
		}
		if ("key".equals(qName)) {
			keyElementBegin = true;
		}
		if ("true".equals(qName)) {
			// true and false are added to an enclosing array, or stored under the current key of
			// an enclosing map.
			Object value = stack.peek();
			if (value instanceof ArrayList<?>) ((ArrayList<Object>) value).add(true);
			else ((HashMap<String, Object>) value).put(key, true);
		}
		if ("false".equals(qName)) {
			Object value = stack.peek();
			if (value instanceof ArrayList<?>) ((ArrayList<Object>) value).add(false);
			else ((HashMap<String, Object>) value).put(key, false);
		}
		if ("array".equals(qName)) {
			if (isRootElement) {
				ArrayList<Object> array = new ArrayList<Object>();
				stack.push(array);
				isRootElement = !isRootElement;
			} else {
				// A nested array is added to an enclosing array, or put in a dict under the last key
				// read.
				Object value = stack.peek();
				ArrayList<Object> array = new ArrayList<Object>();
				stack.push(array);
				if (value instanceof ArrayList<?>) ((ArrayList<Object>) value).add(array);
				else ((HashMap<String, Object>) value).put(key, array);
			}
		}
		if ("string".equals(qName)) {
			valueElementBegin = true;
		}
		if ("integer".equals(qName)) {
			valueElementBegin = true;
		}
		if ("real".equals(qName)) {
			valueElementBegin = true;
		}
	}
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		sb.append(new String(ch, start, length));
		if (length > 0)
		{
			// key takes the whole buffer so far, so a key split over several calls ends up
			// complete.
			if (keyElementBegin)
			{
				key = sb.toString();
			}
			if (valueElementBegin)
			{
				// Exact class checks, matching the containers this handler creates. In a dict each
				// chunk re-puts the whole buffer under key, so the last put holds the full text.
				if (HashMap.class.equals(stack.peek().getClass()))
				{
					Map<String, Object> map = (HashMap<String, Object>) stack.peek();
					String value = sb.toString();
					map.put(key, value);
				}
				else if (ArrayList.class.equals(stack.peek().getClass()))
				{
					List<Object> list = (ArrayList<Object>) stack.peek();
					// A text split into several chunks (an entity, a long text) replaces its own
					// first part instead of adding each part.
					if (sb.length() > length) list.set(list.size() - 1, sb.toString());
					else list.add(sb.toString());
				}
			}
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		if ("plist".equals(qName))
		{
		}
		if ("key".equals(qName))
		{
			keyElementBegin = false;
		}
		if ("string".equals(qName))
		{
			valueElementBegin = false;
		}
		if ("integer".equals(qName))
		{
			valueElementBegin = false;
		}
		if ("real".equals(qName))
		{
			valueElementBegin = false;
		}
		if ("array".equals(qName))
		{
			// Each closing dict or array pops its container; the outermost closes last, so it is
			// what root holds at the end.
			root = stack.pop();
		}
		if("dict".equals(qName)){
			root=stack.pop();
		}

	}
}
