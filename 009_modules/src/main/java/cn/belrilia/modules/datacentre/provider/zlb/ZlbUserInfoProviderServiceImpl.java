/*
 * Finds and stores a user record that may be either a person or a legal-person account, wrapping
 * whichever record is found in a ZlbUserInfo tagged with its user type. The lookup tries the kind
 * the caller names first and falls back to the other kind, so a wrong type hint still finds the
 * record. Saving chooses the person or legal-person service from the stored type and from which
 * record is present.
 */
package cn.belrilia.modules.datacentre.provider.zlb;

import cn.belrilia.modules.datacentre.model.zlb.LegalPersonInfo;
import cn.belrilia.modules.datacentre.model.zlb.PersonInfo;
import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;
import cn.belrilia.modules.datacentre.service.zlb.IZlbLegalPersonInfoService;
import cn.belrilia.modules.datacentre.service.zlb.IZlbPersonInfoService;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class ZlbUserInfoProviderServiceImpl implements IZlbUserInfoProviderService {

    /**
     * Both services come in through the constructor that Lombok generates for these final fields.
     */
    private final IZlbPersonInfoService zlbPersonInfoService;
    private final IZlbLegalPersonInfoService legalPersonInfoService;
    private static final String PERSON = "PERSON";
    private static final String LEGAL_PERSON = "LEGAL_PERSON";

    /**
     * Example: with userType PERSON, no person row and an existing legal-person row, the result is
     * the legal-person wrapper with userType LEGAL_PERSON. Any other userType, including null,
     * returns null without querying.
     */
    public ZlbUserInfo getUserInfo(String zlbUserId, String userType) {
        if (PERSON.equals(userType)) {
            ZlbUserInfo zlbUserInfo;
            return (zlbUserInfo = getPersonInfo(zlbUserId)) != null ? zlbUserInfo : getLegalPersonInfo(zlbUserId);
        } else if (LEGAL_PERSON.equals(userType)) {
            ZlbUserInfo zlbUserInfo;
            return (zlbUserInfo = getLegalPersonInfo(zlbUserId)) != null ? zlbUserInfo : getPersonInfo(zlbUserId);
        }
        return null;
    }

    public void saveZlbUserInfo(ZlbUserInfo zlbUserInfo) {
        if (zlbUserInfo == null) {
            return;
        }
        // Any type other than LEGAL_PERSON, including null, saves the person record when it is
        // present. Otherwise the legal-person record is saved if present, so a PERSON-typed object
        // with only legalPersonInfo still saves that record.
        if (!LEGAL_PERSON.equals(zlbUserInfo.getUserType()) && zlbUserInfo.getPersonInfo() != null) {
            zlbPersonInfoService.save(zlbUserInfo.getPersonInfo());
        } else {
            if (zlbUserInfo.getLegalPersonInfo() != null) {
                legalPersonInfoService.save(zlbUserInfo.getLegalPersonInfo());
            }
        }
    }

    private ZlbUserInfo getPersonInfo(String zlbUserId) {
        PersonInfo personInfo = zlbPersonInfoService.getByZlbUserId(zlbUserId);
        if (personInfo == null) {
            return null;
        }
        ZlbUserInfo zlbUserInfo = new ZlbUserInfo();
        zlbUserInfo.setUserType(PERSON);
        // Both userId and innerUserId take the person's userId; the legal-person path uses corpId
        // for both instead.
        zlbUserInfo.setUserId(personInfo.getUserId());
        zlbUserInfo.setInnerUserId(personInfo.getUserId());
        zlbUserInfo.setPersonInfo(personInfo);
        return zlbUserInfo;
    }

    private ZlbUserInfo getLegalPersonInfo(String zlbUserId) {
        LegalPersonInfo legalPersonInfo = legalPersonInfoService.getByZlbUserId(zlbUserId);
        if (legalPersonInfo == null) {
            return null;
        }
        ZlbUserInfo zlbUserInfo = new ZlbUserInfo();
        zlbUserInfo.setUserType(LEGAL_PERSON);
        zlbUserInfo.setUserId(legalPersonInfo.getCorpId());
        zlbUserInfo.setInnerUserId(legalPersonInfo.getCorpId());
        zlbUserInfo.setLegalPersonInfo(legalPersonInfo);
        return zlbUserInfo;
    }
}
