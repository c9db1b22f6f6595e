/*
 * A search result row: a map of attribute keys to values, plus a tag saying whether the row came
 * from model or facility data. The map methods delegate directly to an internal HashMap.
 */
package com.norbetor.android.analysis.search;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 类FMSearchResult说明，搜索过滤结果
 * </p>
 *
 *
 * @see FMSearchAnalyser
 * @see FMSearchRequest
 */
public class FMSearchResult{
	/**
	 * Untyped keys and values, because rows are copied straight from the native search results.
	 */
	private HashMap<Object, Object> data;
	/**
	 * Stays null until setResultType is called; wrapResults always sets it.
	 */
	private FMSearchResultType resultType;
	
	public FMSearchResult(){
		data = new HashMap<Object, Object>();
	}
	
	public boolean isEmpty() {
		return data.isEmpty();
	}

	public int size() {
		return data.size();
	}

	public Object put(Object key, Object value) {
		return data.put(key, value);
	}

	public Object get(Object key) {
		return data.get(key);
	}

	public boolean containsKey(Object key) {
		return data.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return data.containsValue(value);
	}

	public void putAll(Map<Object, Object> map) {
		data.putAll(map);
	}

	public Object remove(Object key) {
		return data.remove(key);
	}

	public void clear() {
		data.clear();
	}

	/**
	 * Returns the live key view, so removing a key from it also removes that entry from the
	 * result.
	 */
	public Set<Object> keySet() {
		return data.keySet();
	}

	
	public Collection<Object> values() {
		return data.values();
	}

	public FMSearchResultType getResultType() {
		return resultType;
	}

	public void setResultType(FMSearchResultType resultType) {
		this.resultType = resultType;
	}
	
}
