/*
 * Queue payload that asks for the scores of the listed subjects to be refreshed, with optional
 * extra params and comma-separated item codes; Jackson ignores unknown JSON properties when
 * reading it.
 */
package cn.belrilia.modules.health.newcompliance.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Data;

/**
 * 评分刷新排队
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoreRefreshModel implements Serializable {
	/**
	 * 主体ids
	 */
	private List<Long> cids;
	/**
	 * 可能的扩展参数
	 */
	private Map<String, Object> params;

	/**
	 * 事项codes(多个使用逗号分隔)
	 */
	private String itemCodes;

	/**
	 * Jackson needs this no-arg constructor to deserialize the payload, alongside the all-args
	 * one.
	 */
	public ScoreRefreshModel() {
	}

	public ScoreRefreshModel(List<Long> cids, Map<String, Object> params, String itemCodes) {
		this.cids = cids;
		this.params = params;
		this.itemCodes = itemCodes;
	}

	@Override
	public String toString() {
		return "ScoreRefreshModel{" +
				"cids=" + cids +
				", params=" + params +
				", itemCodes='" + itemCodes + '\'' +
				'}';
	}

	/**
	 * Equality and hash use all three fields, so two requests with the same cids, params and item
	 * codes count as equal; cid order matters because list equality is ordered.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ScoreRefreshModel that = (ScoreRefreshModel) o;
		return Objects.equals(cids, that.cids) && Objects.equals(params, that.params) && Objects.equals(itemCodes, that.itemCodes);
	}

	@Override
	public int hashCode() {
		return Objects.hash(cids, params, itemCodes);
	}
}
