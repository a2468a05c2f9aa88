/*
 * Wraps a ResolveInfo with a priority and a match level so that Collections.sort puts the best
 * candidate first: higher priority, then higher match level, then identity hash.
 */
package com.selvanix.music.navigator.resolve;

import android.content.pm.ResolveInfo;

public class ResolveCandidate implements  Comparable{
    public final ResolveInfo resolveInfo;
    private int priority =0;
    private int matchLevel = 0;


    @Override
    public int compareTo(Object otherCandidate) {
        return compareCandidates((ResolveCandidate)otherCandidate);
    }


    public ResolveCandidate(ResolveInfo resolveInfo, int priority, int matchLevel) {
        this.resolveInfo = resolveInfo;
        this.priority = priority;
        this.matchLevel = matchLevel;
    }

    public int compareCandidates(ResolveCandidate otherCandidate){

       if(this == otherCandidate){
           return 0;
       }

       // Subtracting this from other gives descending order: for priorities 5 and 2, the
       // 5-candidate gets 2-5=-3 and sorts first.
       if(otherCandidate.priority != this.priority){
           return  otherCandidate.priority - this.priority;
       }else if(otherCandidate.matchLevel != this.matchLevel){
           return  otherCandidate.matchLevel-this.matchLevel;
       }else{
           // When priority and level tie, identity hashes decide, so the order between such
           // candidates does not follow their list position.
           int thisIdentity = System.identityHashCode(this);
           int otherIdentity = System.identityHashCode(otherCandidate);
           //not same, order by identity hash
           if(thisIdentity < otherIdentity){
               return  -1;
           }else{
               return  1;
           }
       }

    }
}
