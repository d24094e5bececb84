package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TrusteeshipInfoDetailQueryVo implements Serializable {
    private List<TrusteeshipInfoDetailView> detailList;
    private String uncheckedItemList;
    private String nonConformanceItemList;
    private String reasonableItemList;

    private static final long serialVersionUID = 1L;
}
