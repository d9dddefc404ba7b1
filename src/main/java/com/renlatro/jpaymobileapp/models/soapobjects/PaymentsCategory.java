package com.renlatro.jpaymobileapp.models.soapobjects;

/**
 * Row of the PAYMENTS_CATEGORY table, as PaymentsCategoryDao reads and writes it.
 */
public class PaymentsCategory {
    private Long Id;
    private String email;
    private String NAMESPACE;
    private String inmateId;
    private String pymtCategoryId;
    private String pymtCategoryName;
    private String pymtCategoryDetail;

    public PaymentsCategory(Long Id, String email, String NAMESPACE, String inmateId,
            String pymtCategoryId, String pymtCategoryName, String pymtCategoryDetail) {
        this.Id = Id;
        this.email = email;
        this.NAMESPACE = NAMESPACE;
        this.inmateId = inmateId;
        this.pymtCategoryId = pymtCategoryId;
        this.pymtCategoryName = pymtCategoryName;
        this.pymtCategoryDetail = pymtCategoryDetail;
    }

    public Long getId() {
        return Id;
    }

    public String getEmail() {
        return email;
    }

    public String getNAMESPACE() {
        return NAMESPACE;
    }

    public String getInmateId() {
        return inmateId;
    }

    public String getPymtCategoryId() {
        return pymtCategoryId;
    }

    public String getPymtCategoryName() {
        return pymtCategoryName;
    }

    public String getPymtCategoryDetail() {
        return pymtCategoryDetail;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNAMESPACE(String NAMESPACE) {
        this.NAMESPACE = NAMESPACE;
    }

    public void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }

    public void setPymtCategoryId(String pymtCategoryId) {
        this.pymtCategoryId = pymtCategoryId;
    }

    public void setPymtCategoryName(String pymtCategoryName) {
        this.pymtCategoryName = pymtCategoryName;
    }

    public void setPymtCategoryDetail(String pymtCategoryDetail) {
        this.pymtCategoryDetail = pymtCategoryDetail;
    }
}
