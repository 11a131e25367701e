/*
 * Checks that the enum lookup helpers turn stored codes into the labels the screens show,
 * including the catch-all label each returns for codes that are unlisted or negative.
 */
package com.mivebex.openhr.data.enumdata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The labels the audit list, the certification, patent, invitation and filter screens show. */
@RunWith(RobolectricTestRunner.class)
public class EnumLabelsTest {

    @Test
    public void auditLabelsWithTheirFallbacks() {
        // Each type is checked with one known code and one code outside it; the audit type expects
        // its first entry for an unknown code, while leave, cost, payment and stamp expect the
        // shared other label.
        assertEquals("加班审批", EnumAuditType.getPaymentType(7));
        assertEquals("请假审批", EnumAuditType.getPaymentType(0)); // unknown: the first type
        assertEquals("陪产假", EnumLeaveType.getLeaveType(7));
        assertEquals("其他", EnumLeaveType.getLeaveType(8));
        assertEquals("招待费", EnumCostType.getCostType(6));
        assertEquals("其他", EnumCostType.getCostType(-1));
        assertEquals("交通费", EnumPaymentType.getPaymentType(2));
        assertEquals("其他", EnumPaymentType.getPaymentType(4));
        assertEquals("合同专用章", EnumStampType.getStampType(4));
        assertEquals("其他", EnumStampType.getStampType(6));
    }

    @Test
    public void profileAndFilterLabels() {
        assertEquals("港、澳、台", EnumCompanyType.getCompanyType(10));
        assertEquals("国有企业", EnumCompanyType.getCompanyType(0));
        assertEquals("美国专利商标局(USPTO)", EnumPatentOffice.getPatentOffice(5));
        assertEquals("中国国家知识产权局(SIPO)", EnumPatentOffice.getPatentOffice(6));
        // the phone brand picks the notification-permission help page
        assertEquals("/xiaomi", EnumNotification.getCompanyType("xiaomi"));
        // The brand lookup is case-sensitive: only the lowercase spelling gets its own page, and
        // the capitalised one falls through to the generic Android page.
        assertEquals("/android", EnumNotification.getCompanyType("Xiaomi"));
    }
}
