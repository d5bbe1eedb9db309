/*
 * Holds a catalogue of medals split into groups. The outer object carries one count and a list of
 * groups, and each group carries a number, a display name, its own MedalBean entries and two
 * counts. Every field is read and written only through plain accessors with no checks, so the
 * counts and the lists are not kept in step.
 */
package net.torrilor.csdnplus.module.medal.bean;

import java.io.Serializable;
import java.util.List;

public class AllMedalBean implements Serializable {
    /**
     * Stored exactly as given; nothing here derives it from the groups' alreadyTotal values.
     */
    private int collectionAlready;
    private List<MedalDetailsBean> details;

    public int getCollectionAlready() {
        return collectionAlready;
    }

    public List<MedalDetailsBean> getDetails() {
        return details;
    }

    public void setCollectionAlready(int collectionAlready) {
        this.collectionAlready = collectionAlready;
    }

    public void setDetails(List<MedalDetailsBean> details) {
        this.details = details;
    }

    /**
     * One group in the catalogue. total and alreadyTotal are separate stored ints, not computed
     * from medalData, so a group with an empty or null list can still report nonzero counts.
     */
    public static class MedalDetailsBean implements Serializable{
        private int alreadyTotal;
        private int classification;
        private String classificationName;
        private List<MedalBean> medalData;
        private int total;

        public int getAlreadyTotal() {
            return alreadyTotal;
        }

        public int getClassification() {
            return classification;
        }

        public String getClassificationName() {
            return classificationName;
        }

        public List<MedalBean> getMedalData() {
            return medalData;
        }

        public int getTotal() {
            return total;
        }

        public void setAlreadyTotal(int alreadyTotal) {
            this.alreadyTotal = alreadyTotal;
        }

        public void setClassification(int classification) {
            this.classification = classification;
        }

        public void setClassificationName(String classificationName) {
            this.classificationName = classificationName;
        }

        public void setMedalData(List<MedalBean> medalData) {
            this.medalData = medalData;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
