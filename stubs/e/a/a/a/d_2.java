// Stand-in for Play Billing's BillingClientStateListener (obfuscated name d_2).
package e.a.a.a;

public interface d_2 {
    void a(int responseCode);
}
