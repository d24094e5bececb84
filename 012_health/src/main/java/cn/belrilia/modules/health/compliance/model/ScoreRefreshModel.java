/*
 * Serializable request model carrying a list of cids, a free-form parameter map and an item-code
 * string, with value equality over those three fields.
 */
package cn.belrilia.modules.health.compliance.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoreRefreshModel implements Serializable {
    private List<Long> cids;
    private Map<String, Object> params;
    private String itemCodes;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof makes any subclass instance unequal to
        // this class.
        if (o == null || getClass() != o.getClass()) return false;
        ScoreRefreshModel that = (ScoreRefreshModel) o;
        return Objects.equals(cids, that.cids) &&
                Objects.equals(params, that.params) &&
                Objects.equals(itemCodes, that.itemCodes);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal models give equal hash
        // codes; null fields are allowed.
        return Objects.hash(cids, params, itemCodes);
    }
}
