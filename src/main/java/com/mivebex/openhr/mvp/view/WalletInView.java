/*
 * Callbacks for wallet income actions; the credit grade callback returns a summed grade and a
 * transfer code instead of a message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;

public interface WalletInView extends View {
    void CreditEvaluateSumGradeResult(boolean success, int sumGrade, String transferCode);

    void getCredidtTransctionResult(boolean success, String message);

    void getWithDrawToBankResult(boolean success, String message);
}
