package moneytransfer;

import com.renlatro.jpaymobileapp.soapobjects.LiteralArrayVector;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The offender's SecurityQuestionsAnswers array, one SecurityQuestionAnswer element per entry.
 */
public class SecurityQuestionList extends LiteralArrayVector {

    @Override
    protected String getItemDescriptor() {
        return "SecurityQuestionAnswer";
    }

    @Override
    protected Class getElementClass() {
        return SecurityQuestionAnswer.class;
    }

    /**
     * Maps the array type name in the MoneyTransfer namespace to this class on the envelope.
     */
    public void registerTypeMapping(SoapSerializationEnvelope envelope) {
        super.register(envelope, "http://services.transfers.example/MoneyTransfer", "ArrayOfSecurityQuestionAnswer");
    }
}
