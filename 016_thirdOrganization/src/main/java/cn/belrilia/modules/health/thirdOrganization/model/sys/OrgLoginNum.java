package cn.belrilia.modules.health.thirdOrganization.model.sys;

import java.io.Serializable;
import lombok.Data;

@Data
public class OrgLoginNum implements Serializable {
}
