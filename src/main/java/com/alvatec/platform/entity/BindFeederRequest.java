/*
 * Pairs a clientId with the list of pet ids. It is built either in one step by the two-argument
 * constructor or empty and filled through the setters.
 */
package com.alvatec.platform.entity;

import java.util.List;

public class BindFeederRequest {
    public String clientId;
    public List<Integer> petIds;

    public BindFeederRequest(String clientId, List<Integer> petIds) {
        this.clientId = clientId;
        // The given list reference is kept, so later changes to that list show up here.
        this.petIds = petIds;
    }

    public BindFeederRequest() {
    }

    public String getClientId() {
        return clientId;
    }

    public List<Integer> getPetIds() {
        return petIds;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPetIds(List<Integer> petIds) {
        this.petIds = petIds;
    }
}
