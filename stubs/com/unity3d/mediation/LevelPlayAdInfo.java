// Stand-in for the LevelPlay ad service, which can't be reached here.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
