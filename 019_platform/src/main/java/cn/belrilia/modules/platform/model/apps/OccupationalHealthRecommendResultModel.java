/*
 * Wraps the full recommendation response: one result item per selected hazard factor, plus a
 * single item that merges them, both using OccupationalHealthRecommendResultItemModel. Equality,
 * hashing and the text form are defined over these two fields.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐结果
 */
public class OccupationalHealthRecommendResultModel implements Serializable {

    private static final long serialVersionUID = 1252003196741229766L;

    @ApiModelProperty("危害因素总列表结果")
    private List<OccupationalHealthRecommendResultItemModel> itemList;

    @ApiModelProperty("综合以上有害因素")
    private OccupationalHealthRecommendResultItemModel summaryItem;

    public List<OccupationalHealthRecommendResultItemModel> getItemList() {
        return this.itemList;
    }

    public OccupationalHealthRecommendResultItemModel getSummaryItem() {
        return this.summaryItem;
    }

    /**
     * The list is stored by reference, not copied, so callers that keep adding to it change this
     * object's state and hash.
     */
    public void setItemList(final List<OccupationalHealthRecommendResultItemModel> itemList) {
        this.itemList = itemList;
    }

    public void setSummaryItem(final OccupationalHealthRecommendResultItemModel summaryItem) {
        this.summaryItem = summaryItem;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OccupationalHealthRecommendResultModel)) return false;
        final OccupationalHealthRecommendResultModel other = (OccupationalHealthRecommendResultModel) o;
        // Calling canEqual on the other object keeps equals symmetric if a subclass narrows what
        // it accepts.
        if (!other.canEqual((Object) this)) return false;
        final Object this$itemList = this.getItemList();
        final Object other$itemList = other.getItemList();
        // Comparison descends into each item's equals, so two results match only when every item,
        // including its nested check-item list, matches in order.
        if (this$itemList == null ? other$itemList != null : !this$itemList.equals(other$itemList)) return false;
        final Object this$summaryItem = this.getSummaryItem();
        final Object other$summaryItem = other.getSummaryItem();
        if (this$summaryItem == null ? other$summaryItem != null : !this$summaryItem.equals(other$summaryItem))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OccupationalHealthRecommendResultModel;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $itemList = this.getItemList();
        // Worked value with both fields null: 1*59+43 gives 102, then 102*59+43 gives 6061.
        result = result * PRIME + ($itemList == null ? 43 : $itemList.hashCode());
        final Object $summaryItem = this.getSummaryItem();
        result = result * PRIME + ($summaryItem == null ? 43 : $summaryItem.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Printing descends into every item and its check items, so the text grows with the number
        // of factors.
        return "OccupationalHealthRecommendResultModel(itemList=" + this.getItemList() + ", summaryItem=" + this.getSummaryItem() + ")";
    }
}
